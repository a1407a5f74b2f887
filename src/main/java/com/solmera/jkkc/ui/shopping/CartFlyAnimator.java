/*
 * Flies a small red circle from one view to another across the activity window, then saves the
 * goods list and notifies the main screen. The constructor adds the circle to the window's decor
 * view once. Each flyToCart call reads both views' window positions into the two reused arrays,
 * pins the circle at the start with placeAt, and runs a horizontal and a vertical translation
 * together for 800 ms. When the set ends, the circle is hidden, the list given at construction is
 * written through SharedPrefs, and message 33 goes to MainActivity's handler.
 */
package com.solmera.jkkc.ui.shopping;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solmera.jkkc.R;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.ui.MainActivity;

import java.util.List;

public class CartFlyAnimator {
    private ImageView flyView;
    public ViewGroup rootView;
    private int[] sourceLocation = new int[2];//开始坐标
    private int[] targetLocation = new int[2];//结束坐标
    private Activity activity;
    /**
     * Held by reference, so the list is saved with whatever it contains when an animation ends,
     * not when this object was built.
     */
    private List<GoodsInfoBean> goodsList;
    private static Thread interruptThread = new Thread(new Runnable() {
        @Override
        public void run() {
            interruptHandler.sendEmptyMessage(0);
        }
    });

    private static Handler interruptHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    interruptThread.interrupt();
                    break;
            }
        }
    };
    /**
     * Each instance adds its own circle to the decor view at construction, so building a new
     * animator per flight adds another child view each time.
     */
    public CartFlyAnimator(Activity activity, List<GoodsInfoBean> list) {
        flyView = new ImageView(activity);
        flyView.setImageResource(R.drawable.circle_red_bg);
        rootView = (ViewGroup) activity.getWindow().getDecorView();
        rootView.addView(flyView);
        this.activity = activity;
        this.goodsList = list;
    }

    /**
     * Turns a window position into FrameLayout margins, e.g. {120, 640} gives leftMargin 120 and
     * topMargin 640. This lines up because the decor view is the window's root and a FrameLayout,
     * so window coordinates and its child margins share one origin. Returns the same view it was
     * given.
     */
    private View placeAt(View view, int[] location) {
        int x = location[0], y = location[1];
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        return view;
    }

    public void flyToCart(View start, View end) {
        start.getLocationInWindow(sourceLocation);
        end.getLocationInWindow(targetLocation);
        // The deltas are target minus source, e.g. start at (100, 900) and end at (40, 1700) give
        // x = -60 and y = 800, so the circle moves 60 px left and 800 px down.
        int x = targetLocation[0] - sourceLocation[0];
        int y = targetLocation[1] - sourceLocation[1];
        View view = placeAt(flyView, sourceLocation);//设置起始坐标

        TranslateAnimation translateX = new TranslateAnimation(0, x, 0, 0);
        translateX.setInterpolator(new LinearInterpolator());
        translateX.setRepeatCount(0);//动画重复执行的次数
        translateX.setFillAfter(true);

        TranslateAnimation translateY = new TranslateAnimation(0, 0, 0, y);
        // Linear sideways motion combined with accelerating downward motion makes the circle trace
        // a falling curve instead of a straight line.
        translateY.setInterpolator(new AccelerateInterpolator());
        translateY.setRepeatCount(0);//动画重复执行的次数
        translateX.setFillAfter(true);

        // Passing false lets each child keep its own interpolator; the 800 ms set on the set below
        // is applied to both children.
        AnimationSet animationSet = new AnimationSet(false);
        // With fill-after off, the view snaps back to the start position when the set finishes,
        // but onAnimationEnd hides it at that moment.
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateY);
        animationSet.addAnimation(translateX);
        animationSet.setDuration(800);
        flyView.setVisibility(View.VISIBLE);
        view.startAnimation(animationSet);

        // Attached right after startAnimation; the animation only advances during later frames on
        // this thread, so the end callback is still delivered.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding first removes the circle from the screen before the save and the message
                // to MainActivity run.
                flyView.setVisibility(View.GONE);
                SharedPrefs.saveShopGoods(activity, goodsList);
                MainActivity.messageHandler.sendEmptyMessage(33);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
