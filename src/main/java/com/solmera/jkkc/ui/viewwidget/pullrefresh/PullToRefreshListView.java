/*
 * Wraps a ListView built in code, with one unselectable header TextView whose height shows how far
 * the user has pulled. Every touch goes through onListTouch before the list handles it, while the
 * list itself still scrolls normally. onListTouch drives a small state machine from idle to
 * pulling to refreshing, resizing and relabelling the header as it goes. A long enough release
 * parks the header at the threshold height and calls the listener. The caller must then call
 * onRefreshComplete, because the pull logic ignores touches while refreshing.
 */
package com.solmera.jkkc.ui.viewwidget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新的 ListView. 列表在顶部时向下拖动, 头部随手指拉开; 拉开超过阈值后松手即刷新,
 * 刷新结束由 onRefreshComplete() 收起头部. 列表固定有一个头部行 (position 0).
 */
public class PullToRefreshListView extends FrameLayout {
    /**
     * Idle means the header is collapsed. Pulling means the header follows the finger. Refreshing
     * means the header is parked at the threshold until onRefreshComplete.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;

    private final ListView listView;
    private final TextView headerView;
    /** 头部拉开超过此高度松手才刷新 */
    private final int threshold;

    /**
     * Optional. When it is null, a completed pull still enters the refreshing state and waits for
     * onRefreshComplete.
     */
    private PullToRefreshBase.OnRefreshListener downOnRefreshListener;
    private int state = STATE_IDLE;
    /**
     * Y of the last ACTION_DOWN. Pull distance is measured from this point, not from where pulling
     * began.
     */
    private float downY;
    /** 事件正由本控件分发给列表, 列表那边不再重复处理 */
    private boolean dispatching;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 50 dp in pixels. At density 2 that is 100 px of header, which takes 200 px of finger
        // travel because the header grows at half the finger's speed.
        threshold = (int) (50 * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextSize(14);
        // The header has no layout params before it joins the list, so this call creates
        // AbsListView params at the 1-pixel collapsed height.
        setHeaderHeight(0);
        listView = new RefreshListView(context);
        // Added as a non-selectable header, so it always sits ahead of the adapter's rows.
        listView.addHeaderView(headerView, null, false);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setDownOnRefreshListener(PullToRefreshBase.OnRefreshListener listener) {
        downOnRefreshListener = listener;
    }

    /**
     * 刷新结束, 收起头部
     */
    public void onRefreshComplete() {
        // State is reset first, so setHeaderHeight picks the pull label rather than the refreshing
        // one.
        state = STATE_IDLE;
        setHeaderHeight(0);
    }

    /**
     * 触摸监听交给列表, 调用方看到的是列表上的拖动
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Listeners are passed on to the inner list, so callers observe touches on the list that
        // actually scrolls.
        listView.setOnTouchListener(l);
    }

    private void setHeaderHeight(int height) {
        // 沿用列表给头部的参数 (其中记着头部行的类型), 只改高度; 换成新参数会让头部被当作普通行回收
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        // 列表把高度 0 的行当作不限高度来量, 所以收起时留 1 像素, 并且不画
        params.height = Math.max(height, 1);
        headerView.setLayoutParams(params);
        headerView.setVisibility(height > 0 ? VISIBLE : INVISIBLE);
        // The refreshing label wins while in that state. Otherwise the release label shows from
        // the threshold height up and the pull label below it.
        if (state == STATE_REFRESHING) {
            headerView.setText("正在刷新...");
        } else if (height >= threshold) {
            headerView.setText("松开刷新");
        } else {
            headerView.setText("下拉刷新");
        }
    }

    private boolean isAtTop() {
        // An empty list counts as at the top. Otherwise the first visible row must be position 0,
        // and its top must not be above the list's top padding.
        return listView.getFirstVisiblePosition() == 0
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    private void onListTouch(MotionEvent ev) {
        // While refreshing, gestures change neither the header nor the state; only
        // onRefreshComplete leaves this state.
        if (state == STATE_REFRESHING) {
            return;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                state = STATE_IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Pulling starts only on a downward move while the list is at the top. Once
                // started it continues even if the list scrolls, and moving back above the down
                // point shrinks the header to its 1-pixel height.
                if (state == STATE_IDLE && dy > 0 && isAtTop()) {
                    state = STATE_PULLING;
                }
                if (state == STATE_PULLING) {
                    // With a 100 px threshold, 150 px of travel gives a 75 px header with the pull
                    // label, and 220 px gives 110 px with the release label.
                    setHeaderHeight(dy > 0 ? (int) (dy / 2) : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A refresh needs an active pull, an UP rather than a CANCEL, and half the travel
                // reaching the threshold, for example 200 px of travel against a 100 px threshold.
                // Anything else collapses the header back to idle.
                if (state == STATE_PULLING && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && (ev.getY() - downY) / 2 >= threshold) {
                    state = STATE_REFRESHING;
                    // The state is set before resizing, so the header shows the refreshing label
                    // at exactly the threshold height.
                    setHeaderHeight(threshold);
                    if (downOnRefreshListener != null) {
                        downOnRefreshListener.onRefresh();
                    }
                } else {
                    state = STATE_IDLE;
                    setHeaderHeight(0);
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The pull logic sees each event before the list does. The flag then stops the inner list
        // from handling the same event a second time.
        onListTouch(ev);
        dispatching = true;
        try {
            // The finally block clears the flag even if dispatch throws, so events that later
            // reach the list directly are still handled.
            return super.dispatchTouchEvent(ev);
        } finally {
            dispatching = false;
        }
    }

    private class RefreshListView extends ListView {
        RefreshListView(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Events that reach the list without passing through the outer dispatch still drive
            // the pull logic, so each event is handled exactly once either way.
            if (!dispatching) {
                onListTouch(ev);
            }
            return super.dispatchTouchEvent(ev);
        }
    }
}
