/*
 * Hosts a ViewPager plus an optional dot indicator pinned to the bottom, and turns pages on a
 * Handler timer. A single Runnable reposts itself every playDelay ms while the view is attached.
 * startPlay always removes the queued run first, so only one is ever pending. Adapter and
 * indicator changes go through dataSetChanged, which rebuilds the dots, jumps to page 0 and
 * restarts the timer, and each page selection keeps the indicator in step.
 */
package com.solmera.jkkc.ui.viewwidget.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.solmera.jkkc.ui.viewwidget.rollviewpager.adapter.RollPagerAdapter;
import com.solmera.jkkc.ui.viewwidget.rollviewpager.hintview.CircleHintView;

import java.lang.reflect.Field;

/**
 * 自动轮播的 ViewPager: 每隔 playDelay 毫秒翻到下一页, 最后一页之后回到第一页; 底部显示页码指示.
 */
public class RollPagerView extends FrameLayout {
    private final ViewPager viewPager;
    /**
     * Bound to the looper of the thread that builds the view, so the play task runs on that
     * thread.
     */
    private final Handler handler = new Handler();
    private RollPagerAdapter adapter;
    private CircleHintView hintView;
    /**
     * In milliseconds; stays 3000 until setPlayDelay is called.
     */
    private int playDelay = 3000;
    /**
     * The timer is posted only while this is true, so a detached carousel never turns pages.
     */
    private boolean attached;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                // The index wraps around: with 3 pages, page 2 moves to 0. With 0 or 1 page
                // nothing moves, but the task keeps rescheduling.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            // The task reposts unconditionally, so an adapter that later gets more pages starts
            // turning without another start call.
            handler.postDelayed(this, playDelay);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }
        });
    }

    public void setPlayDelay(int playDelay) {
        this.playDelay = playDelay;
        // Restarts the countdown with the new delay and drops any run already queued.
        startPlay();
    }

    /**
     * 翻页动画的时长 (毫秒)
     */
    public void setAnimationDurtion(final int duration) {
        try {
            // The pager's scroller is private, so it is swapped by reflection. If the field is
            // absent or inaccessible, the stack trace is printed and the default animation stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    // Ease-out curve (t-1)^5+1. It moves fast at first and then flattens: halfway
                    // through the time it has covered 0.96875 of the distance.
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            }) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    // Both overloads ignore the duration the pager asks for and use the one
                    // captured here.
                    super.startScroll(startX, startY, dx, dy, duration);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setAdapter(RollPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        // Resets the page, indicator and timer for the new adapter. If no indicator is set yet,
        // only the page and timer change.
        dataSetChanged();
    }

    public void setHintView(CircleHintView hintView) {
        if (this.hintView != null) {
            // Removes the old indicator so only one is ever shown.
            removeView(this.hintView);
        }
        this.hintView = hintView;
        // 8 dp of padding on every side, which is 16 px at density 2.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        hintView.setPadding(padding, padding, padding, padding);
        // Added after the pager, so it draws over the pager's bottom edge.
        addView(hintView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dataSetChanged();
    }

    /**
     * 页数变化后重建指示器, 从第一页重新开始播放
     */
    public void dataSetChanged() {
        if (hintView != null) {
            // With no adapter the indicator gets zero dots and hides itself.
            hintView.initView(adapter == null ? 0 : adapter.getCount());
        }
        if (adapter != null && adapter.getCount() > 0) {
            // Skipped when there are no pages, since there is no page 0 to select.
            viewPager.setCurrentItem(0, false);
        }
        startPlay();
    }

    private void startPlay() {
        handler.removeCallbacks(playTask);
        if (attached) {
            handler.postDelayed(playTask, playDelay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }
}
