/*
 * Connects a GoodsActivity to its views and detaches it again. The constructor looks up each view
 * by id through the Finder, casts it to the field's type and stores it in the target. For the
 * eight clickable views it also keeps its own reference and attaches a debounced listener that
 * forwards to target.onClick. unbind reverses this: it nulls the target's view fields, removes
 * those eight listeners, drops its own references and clears target, so it can succeed only once
 * per instance.
 */
package com.solmera.jkkc.ui.type;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.PressImageView;

public class GoodsActivityUnbinder <T extends GoodsActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value is how unbind detects
   * that the bindings were already cleared.
   */
  protected T target;

  /**
   * Private copies of the clicked views, held only so unbind can remove their listeners after the
   * target's own fields have been nulled.
   */
  private View imageBackView;

  private View llyGoodView;

  private View llyDetailView;

  private View llyCommentView;

  private View imageMoreView;

  private View fabBasketView;

  private View btnMinusView;

  private View btnPlusView;

  public GoodsActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails, with the given description in its message, when the id is missing
    // from source, so every id here must exist in the layout; castView then checks the view
    // against AppCompatImageView.
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'", AppCompatImageView.class);
    imageBackView = view;
    // DebouncingOnClickListener suppresses a click that comes too soon after another one, then
    // calls doClick; every clickable view here routes to the same target.onClick, which must tell
    // them apart by the view it receives.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step for views that need no
    // listener, so no private reference is kept for them.
    target.tvGoods = finder.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    // lineGoods, lineDetail and lineComment are bound as plain View and get no click handler.
    target.lineGoods = finder.findRequiredView(source, R.id.line1, "field 'lineGoods'");
    // Same pattern as the back image: lookup, cast to LinearLayout, keep the view for unbind and
    // forward clicks.
    view = finder.findRequiredView(source, R.id.lly_good, "field 'llyGood' and method 'onClick'");
    target.llyGood = finder.castView(view, R.id.lly_good, "field 'llyGood'", LinearLayout.class);
    llyGoodView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDetail = finder.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.lineDetail = finder.findRequiredView(source, R.id.line2, "field 'lineDetail'");
    view = finder.findRequiredView(source, R.id.lly_detail, "field 'llyDetail' and method 'onClick'");
    target.llyDetail = finder.castView(view, R.id.lly_detail, "field 'llyDetail'", LinearLayout.class);
    llyDetailView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvComment = finder.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.lineComment = finder.findRequiredView(source, R.id.line3, "field 'lineComment'");
    view = finder.findRequiredView(source, R.id.lly_comment, "field 'llyComment' and method 'onClick'");
    target.llyComment = finder.castView(view, R.id.lly_comment, "field 'llyComment'", LinearLayout.class);
    llyCommentView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_more, "field 'imageMore' and method 'onClick'");
    target.imageMore = finder.castView(view, R.id.image_more, "field 'imageMore'", AppCompatImageView.class);
    imageMoreView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlyTitle = finder.findRequiredViewAsType(source, R.id.rly_title, "field 'rlyTitle'", RelativeLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.fab_basket, "field 'fabBasket' and method 'onClick'");
    target.fabBasket = finder.castView(view, R.id.fab_basket, "field 'fabBasket'", PressImageView.class);
    fabBasketView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBasketNum = finder.findRequiredViewAsType(source, R.id.tv_basket_num, "field 'tvBasketNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_minus, "field 'btnMinus' and method 'onClick'");
    target.btnMinus = finder.castView(view, R.id.btn_minus, "field 'btnMinus'", Button.class);
    btnMinusView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_plus, "field 'btnPlus' and method 'onClick'");
    target.btnPlus = finder.castView(view, R.id.btn_plus, "field 'btnPlus'", Button.class);
    btnPlusView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local so the check and the field writes below act on one value, even though
    // this.target is cleared last.
    T target = this.target;
    // A second call to unbind ends here, because the last step below sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageBack = null;
    target.tvGoods = null;
    target.lineGoods = null;
    target.llyGood = null;
    target.tvDetail = null;
    target.lineDetail = null;
    target.llyDetail = null;
    target.tvComment = null;
    target.lineComment = null;
    target.llyComment = null;
    target.imageMore = null;
    target.rlyTitle = null;
    target.viewpager = null;
    target.fabBasket = null;
    target.tvBasketNum = null;
    target.btnMinus = null;
    target.tvNum = null;
    target.btnPlus = null;

    // Listeners are removed through the private references, since the target's fields are already
    // null at this point.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    llyGoodView.setOnClickListener(null);
    llyGoodView = null;
    llyDetailView.setOnClickListener(null);
    llyDetailView = null;
    llyCommentView.setOnClickListener(null);
    llyCommentView = null;
    imageMoreView.setOnClickListener(null);
    imageMoreView = null;
    fabBasketView.setOnClickListener(null);
    fabBasketView = null;
    btnMinusView.setOnClickListener(null);
    btnMinusView = null;
    btnPlusView.setOnClickListener(null);
    btnPlusView = null;

    // Marks this instance as unbound for the check at the top.
    this.target = null;
  }
}
