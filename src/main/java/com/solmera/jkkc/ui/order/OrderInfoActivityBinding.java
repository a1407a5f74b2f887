/*
 * Wires the views of the order details screen into the OrderInfoActivity passed in, and releases
 * them again. The constructor looks up each view by resource id through the Finder and stores it
 * in a field of the target. For six of those views it also attaches a debouncing click listener
 * that forwards to target.onClick with the clicked view. The binding keeps those six views itself
 * so that unbind can detach their listeners after clearing the target's fields. Construction needs
 * the layout to exist already, and unbind may run only once.
 */
package com.solmera.jkkc.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.NoScrollListView;
import com.solmera.jkkc.ui.viewwidget.PressImageView;

/**
 * T is bounded by OrderInfoActivity so the constructor can write its view fields and call its
 * onClick directly; target stays non-null from construction until unbind, which also uses it as
 * the already-cleared flag.
 */
public class OrderInfoActivityBinding<T extends OrderInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The views that received a click listener are kept here, apart from the target's fields, so
   * unbind can still reach them to remove the listener after the target's references are nulled.
   */
  private View viewIvBack;

  private View viewBtnWachat;

  private View viewBtnAlipay;

  private View viewTvGoCouple;

  private View viewLlyOpen;

  private View viewTvCommit;

  /**
   * source is whatever the Finder searches; a required id missing from it makes the Finder throw,
   * so the layout must contain every id used below, and target is final so the anonymous listeners
   * can capture it.
   */
  public OrderInfoActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A view that also needs a listener is fetched as a plain View first, then cast separately
    // into the typed field, and the uncast View is kept for listener bookkeeping; the description
    // string is only used in the error message when the id is missing.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", PressImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener passes only the first of rapid repeated taps on to doClick; all
    // six clickable views call the same target.onClick, so that method has to tell them apart by
    // the clicked view's id.
    viewIvBack.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.btnHeaderRight = finder.findRequiredViewAsType(source, R.id.btn_header_right, "field 'btnHeaderRight'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvArea = finder.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    target.llyLine = finder.findRequiredViewAsType(source, R.id.lly_line, "field 'llyLine'", LinearLayout.class);
    target.tvText = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imageWachatPay = finder.findRequiredViewAsType(source, R.id.image_wachat_Pay, "field 'imageWachatPay'", ImageView.class);
    target.tvWachat = finder.findRequiredViewAsType(source, R.id.tv_wachat, "field 'tvWachat'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_check_wachat, "field 'btnWachat' and method 'onClick'");
    target.btnWachat = finder.castView(view, R.id.btn_check_wachat, "field 'btnWachat'", ImageView.class);
    viewBtnWachat = view;
    viewBtnWachat.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.imageAliPay = finder.findRequiredViewAsType(source, R.id.image_ali_Pay, "field 'imageAliPay'", ImageView.class);
    target.tvAlipay = finder.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_check_alipay, "field 'btnAlipay' and method 'onClick'");
    target.btnAlipay = finder.castView(view, R.id.btn_check_alipay, "field 'btnAlipay'", ImageView.class);
    viewBtnAlipay = view;
    viewBtnAlipay.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvT1 = finder.findRequiredViewAsType(source, R.id.tv_t1, "field 'tvT1'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_go_couple, "field 'tvGoCouple' and method 'onClick'");
    target.tvGoCouple = finder.castView(view, R.id.tv_go_couple, "field 'tvGoCouple'", TextView.class);
    viewTvGoCouple = view;
    viewTvGoCouple.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.goodListview = finder.findRequiredViewAsType(source, R.id.good_listview, "field 'goodListview'", NoScrollListView.class);
    target.tvOpen = finder.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    view = finder.findRequiredView(source, R.id.lly_open, "field 'llyOpen' and method 'onClick'");
    target.llyOpen = finder.castView(view, R.id.lly_open, "field 'llyOpen'", LinearLayout.class);
    viewLlyOpen = view;
    viewLlyOpen.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.imageArrow = finder.findRequiredViewAsType(source, R.id.iamge_arrow, "field 'imageArrow'", ImageView.class);
    target.tvGoodTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_good_total_price, "field 'tvGoodTotalPrice'", TextView.class);
    target.tvFreigh = finder.findRequiredViewAsType(source, R.id.tv_freigh, "field 'tvFreigh'", TextView.class);
    target.tvPromotions = finder.findRequiredViewAsType(source, R.id.tv_promotions, "field 'tvPromotions'", TextView.class);
    target.tvOrderAmount = finder.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvShoudePrice = finder.findRequiredViewAsType(source, R.id.tv_shoude_price, "field 'tvShoudePrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    viewTvCommit = view;
    viewTvCommit.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llyBottom = finder.findRequiredViewAsType(source, R.id.lly_bottom, "field 'llyBottom'", LinearLayout.class);
    // Each typed lookup also checks the view's class, so for example rly_orderinfo must be a
    // RelativeLayout in the layout or binding fails here at runtime.
    target.mView = finder.findRequiredViewAsType(source, R.id.rly_orderinfo, "field 'mView'", RelativeLayout.class);
    target.tvIF = finder.findRequiredViewAsType(source, R.id.tv_if, "field 'tvIF'", TextView.class);
    target.llySelf = finder.findRequiredViewAsType(source, R.id.lly_self, "field 'llySelf'", LinearLayout.class);
    target.llyAddress = finder.findRequiredViewAsType(source, R.id.lly_address, "field 'llyAddress'", LinearLayout.class);
    target.tvSelfAddress = finder.findRequiredViewAsType(source, R.id.tv_self_address, "field 'tvSelfAddress'", TextView.class);
    target.tvSelfPhone = finder.findRequiredViewAsType(source, R.id.tv_self_phone, "field 'tvSelfPhone'", TextView.class);
    target.etBz = finder.findRequiredViewAsType(source, R.id.et_bz, "field 'etBz'", EditText.class);
  }

  /**
   * Copying target to a local and checking it for null makes a second call throw instead of
   * silently doing nothing; after that check the target's fields are cleared first, then the
   * listeners, then target itself.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references means the activity no longer holds on to the view tree through its
    // bound fields.
    target.ivBack = null;
    target.tvHeaderTitle = null;
    target.btnHeaderRight = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvArea = null;
    target.tvAddressDetail = null;
    target.llyLine = null;
    target.tvText = null;
    target.tvTime = null;
    target.imageWachatPay = null;
    target.tvWachat = null;
    target.btnWachat = null;
    target.imageAliPay = null;
    target.tvAlipay = null;
    target.btnAlipay = null;
    target.tvT1 = null;
    target.tvGoCouple = null;
    target.goodListview = null;
    target.tvOpen = null;
    target.llyOpen = null;
    target.imageArrow = null;
    target.tvGoodTotalPrice = null;
    target.tvFreigh = null;
    target.tvPromotions = null;
    target.tvOrderAmount = null;
    target.tvShoudePrice = null;
    target.tvCommit = null;
    target.llyBottom = null;
    target.mView = null;
    target.tvIF = null;
    target.llySelf = null;
    target.llyAddress = null;
    target.tvSelfAddress = null;
    target.tvSelfPhone = null;
    target.etBz = null;

    // Removing each listener cuts the link from the view back to the target that the anonymous
    // listener captured; the field is then nulled so this binding lets go of the view too.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnWachat.setOnClickListener(null);
    viewBtnWachat = null;
    viewBtnAlipay.setOnClickListener(null);
    viewBtnAlipay = null;
    viewTvGoCouple.setOnClickListener(null);
    viewTvGoCouple = null;
    viewLlyOpen.setOnClickListener(null);
    viewLlyOpen = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;

    // Clearing target last is what makes any later unbind call throw the already-cleared
    // exception.
    this.target = null;
  }
}
