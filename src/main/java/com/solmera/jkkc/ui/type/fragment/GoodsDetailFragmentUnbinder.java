/*
 * Wires the views of a GoodsDetailFragment through Butter Knife. The constructor looks up eleven
 * required views in source and stores them on the target. It also gives the share image a click
 * listener that calls the target's onClick. unbind reverses this by nulling each field, detaching
 * the listener and dropping the target, and it may run only once.
 */
package com.solmera.jkkc.ui.type.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.PageTwoWebView;
import com.solmera.jkkc.ui.viewwidget.SlidingDetailsLayout;
import com.solmera.jkkc.ui.viewwidget.rollviewpager.RollPagerView;

public class GoodsDetailFragmentUnbinder<T extends GoodsDetailFragment> implements Unbinder {
  protected T target;

  /**
   * This view is kept apart from target.imageShare because unbind nulls that field before it
   * removes the click listener.
   */
  private View imageShareView;

  public GoodsDetailFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRollViewPager = finder.findRequiredViewAsType(source, R.id.roll_view_pager, "field 'mRollViewPager'", RollPagerView.class);
    target.imageSoldOut = finder.findRequiredViewAsType(source, R.id.image_shouqing, "field 'imageSoldOut'", ImageView.class);
    target.slidingDetailsLayout = finder.findRequiredViewAsType(source, R.id.slidingDetailsLayout, "field 'slidingDetailsLayout'", SlidingDetailsLayout.class);
    target.tishi = finder.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", TextView.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", PageTwoWebView.class);
    target.tvGoodName = finder.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvSellPrice = finder.findRequiredViewAsType(source, R.id.tv_sell_price, "field 'tvSellPrice'", TextView.class);
    target.tvMarkPrice = finder.findRequiredViewAsType(source, R.id.tv_mark_price, "field 'tvMarkPrice'", TextView.class);
    target.tvSlogan = finder.findRequiredViewAsType(source, R.id.tv_good_slogan, "field 'tvSlogan'", TextView.class);
    target.tvSpec = finder.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    // The description names both the field and the click method, so an error for a missing view
    // reports both bindings.
    View view = finder.findRequiredView(source, R.id.image_share, "field 'imageShare' and method 'onClick'");
    // Here the fetched view, not source, is cast to its type, using the same id.
    target.imageShare = finder.castView(view, R.id.image_share, "field 'imageShare'", ImageView.class);
    imageShareView = view;
    // Butter Knife's debouncing listener ignores a click that comes right after another, so quick
    // repeated taps reach onClick once.
    imageShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRollViewPager = null;
    target.imageSoldOut = null;
    target.slidingDetailsLayout = null;
    target.tishi = null;
    target.webview = null;
    target.tvGoodName = null;
    target.tvSellPrice = null;
    target.tvMarkPrice = null;
    target.tvSlogan = null;
    target.tvSpec = null;
    target.imageShare = null;

    // Removing the listener stops the anonymous class, which holds target, from keeping the
    // fragment reachable through the view.
    imageShareView.setOnClickListener(null);
    imageShareView = null;

    this.target = null;
  }
}
