/*
 * Connects a SearchActivity's view fields and click handling to the views found in a layout
 * source, in the style of Butter Knife's generated bindings. The constructor looks up every
 * required id through the Finder, casts the view to the field's type and stores it straight into
 * the target. For the nine clickable ids it also keeps the view in a private field and attaches a
 * debouncing listener that forwards to target.onClick. unbind() reverses both steps once: it nulls
 * the target's fields, detaches those listeners and clears target, so a second call fails.
 */
package com.solmera.jkkc.ui.type;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.FixedHeightGridView;
import com.solmera.jkkc.ui.viewwidget.NoScrollListView;
import com.solmera.jkkc.ui.viewwidget.PressImageView;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;

/**
 * T may be SearchActivity or a subclass, and every field written here is assigned directly from
 * this package, so none of them can be private in the target.
 */
public class SearchActivityBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here as its already-cleared marker.
   */
  protected T target;

  /**
   * Each of these nine fields keeps a view that got a listener, only so unbind can remove that
   * listener later.
   */
  private View ivBackView;

  private View imbSeatchView;

  private View fabView;

  private View tvTypeStandView;

  private View tvTypeSealsView;

  private View tvTypeMoneyView;

  private View tvClearView;

  private View rlyHotView;

  private View rlyHistoryView;

  /**
   * Each id is required and the Finder throws if one is absent, so the layout must contain all of
   * them.
   */
  public SearchActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string only feeds the Finder's error message, naming both the field and the
    // click method bound to this id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView checks the found view against PressImageView, so a different widget type under this
    // id fails here rather than at first use.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", PressImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread runs,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same target.onClick, so the target has to tell the sources
        // apart by the view it receives.
        target.onClick(v);
      }
    });
    // Views that need only a field and no listener use findRequiredViewAsType, which finds and
    // casts in one step and keeps no private reference.
    target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.btnHeaderRight = finder.findRequiredViewAsType(source, R.id.btn_header_right, "field 'btnHeaderRight'", TextView.class);
    target.rlHeader = finder.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.etSearchContent = finder.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.llyContent = finder.findRequiredViewAsType(source, R.id.lly_content, "field 'llyContent'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.imb_seatch, "field 'imbSeatch' and method 'onClick'");
    target.imbSeatch = finder.castView(view, R.id.imb_seatch, "field 'imbSeatch'", PressImageView.class);
    imbSeatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hotKeyGridview = finder.findRequiredViewAsType(source, R.id.hot_key_gridview, "field 'hotKeyGridview'", FixedHeightGridView.class);
    target.llyHot = finder.findRequiredViewAsType(source, R.id.lly_hot, "field 'llyHot'", LinearLayout.class);
    target.listHistory = finder.findRequiredViewAsType(source, R.id.list_history, "field 'listHistory'", NoScrollListView.class);
    target.llySearchKey = finder.findRequiredViewAsType(source, R.id.lly_search_key, "field 'llySearchKey'", LinearLayout.class);
    target.llyNoData = finder.findRequiredViewAsType(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
    target.llySeacthResult = finder.findRequiredViewAsType(source, R.id.lly_seacth_result, "field 'llySeacthResult'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'", PressImageView.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvGoodNum = finder.findRequiredViewAsType(source, R.id.tv_good_num, "field 'tvGoodNum'", TextView.class);
    target.flyShopbag = finder.findRequiredViewAsType(source, R.id.fly_shopbag, "field 'flyShopbag'", FrameLayout.class);
    target.llyList = finder.findRequiredViewAsType(source, R.id.lly_list, "field 'llyList'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_type_stand, "field 'tvTypeStand' and method 'onClick'");
    target.tvTypeStand = finder.castView(view, R.id.tv_type_stand, "field 'tvTypeStand'", TextView.class);
    tvTypeStandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // lineDefault is kept as a plain View, so no cast is needed.
    target.lineDefault = finder.findRequiredView(source, R.id.view_line1, "field 'lineDefault'");
    view = finder.findRequiredView(source, R.id.tv_type_seals, "field 'tvTypeSeals' and method 'onClick'");
    target.tvTypeSeals = finder.castView(view, R.id.tv_type_seals, "field 'tvTypeSeals'", TextView.class);
    tvTypeSealsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sealArrow = finder.findRequiredViewAsType(source, R.id.iamge_seal_arrow, "field 'sealArrow'", ImageView.class);
    target.lineSales = finder.findRequiredView(source, R.id.view_line2, "field 'lineSales'");
    view = finder.findRequiredView(source, R.id.tv_type_money, "field 'tvTypeMoney' and method 'onClick'");
    target.tvTypeMoney = finder.castView(view, R.id.tv_type_money, "field 'tvTypeMoney'", TextView.class);
    tvTypeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.priceArrow = finder.findRequiredViewAsType(source, R.id.image_price_arrow, "field 'priceArrow'", ImageView.class);
    target.linePrice = finder.findRequiredView(source, R.id.view_line3, "field 'linePrice'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageHotArrow = finder.findRequiredViewAsType(source, R.id.image_arrow_one, "field 'imageHotArrow'", ImageView.class);
    target.imageHistoryArrow = finder.findRequiredViewAsType(source, R.id.image_arrow_two, "field 'imageHistoryArrow'", ImageView.class);
    target.llyHistory = finder.findRequiredViewAsType(source, R.id.lly_history, "field 'llyHistory'", LinearLayout.class);
    // rly_hot and rly_history are bound for clicks only. The target has no field for them, so the
    // private field is their sole reference here.
    view = finder.findRequiredView(source, R.id.rly_hot, "method 'onClick'");
    rlyHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rly_history, "method 'onClick'");
    rlyHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local so the guard and the nulling below work on one value.
    T target = this.target;
    // A second unbind call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's view fields stops it from keeping the old view tree reachable once the
    // layout is gone.
    target.ivBack = null;
    target.tvHeaderTitle = null;
    target.btnHeaderRight = null;
    target.rlHeader = null;
    target.etSearchContent = null;
    target.llyContent = null;
    target.imbSeatch = null;
    target.hotKeyGridview = null;
    target.llyHot = null;
    target.listHistory = null;
    target.llySearchKey = null;
    target.llyNoData = null;
    target.mListView = null;
    target.llySeacthResult = null;
    target.fab = null;
    target.tvGoodNum = null;
    target.flyShopbag = null;
    target.llyList = null;
    target.tvTypeStand = null;
    target.lineDefault = null;
    target.tvTypeSeals = null;
    target.sealArrow = null;
    target.lineSales = null;
    target.tvTypeMoney = null;
    target.priceArrow = null;
    target.linePrice = null;
    target.tvClear = null;
    target.imageHotArrow = null;
    target.imageHistoryArrow = null;
    target.llyHistory = null;

    // Each listener captures target, so detaching it removes the view's path back to the activity;
    // the view reference is then dropped too.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    imbSeatchView.setOnClickListener(null);
    imbSeatchView = null;
    fabView.setOnClickListener(null);
    fabView = null;
    tvTypeStandView.setOnClickListener(null);
    tvTypeStandView = null;
    tvTypeSealsView.setOnClickListener(null);
    tvTypeSealsView = null;
    tvTypeMoneyView.setOnClickListener(null);
    tvTypeMoneyView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    rlyHotView.setOnClickListener(null);
    rlyHotView = null;
    rlyHistoryView.setOnClickListener(null);
    rlyHistoryView = null;

    // Clearing target last arms the guard above, so any later unbind fails fast.
    this.target = null;
  }
}
