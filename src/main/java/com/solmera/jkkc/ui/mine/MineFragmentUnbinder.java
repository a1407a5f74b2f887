/*
 * Binds the profile fragment's views: the avatar, the phone text, the login and logout buttons,
 * the order-count texts, the three order-status frames and several menu entries. Taps on eleven of
 * them go to the fragment's single onClick(View). Seven clickable views are stored in fragment
 * fields, while tv_account, tv_address, lly_all_order and tv_about are looked up only for their
 * listener and kept solely in this class. unbind nulls the thirteen fragment fields, then detaches
 * all eleven listeners through the private references, and throws if called twice.
 */
package com.solmera.jkkc.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;

public class MineFragmentUnbinder<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * Each private View below holds one clickable view, so unbind can remove its listener after the
   * fragment's field is cleared, or when the fragment has no field for it at all.
   */
  private View btnLoginOrginView;

  private View btnLoginOutView;

  private View tvCouponView;

  private View framePayView;

  private View frameAcceptView;

  private View frameEvaluationView;

  private View tvCheckVersionView;

  private View tvAccountView;

  private View tvAddressView;

  private View llyAllOrderView;

  private View tvAboutView;

  public MineFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Every lookup is required. If the layout lacks any id, construction throws at that point and
    // the fields assigned before it stay set.
    target.ivTx = finder.findRequiredViewAsType(source, R.id.iv_tx, "field 'ivTx'", ImageView.class);
    target.tvUserPhone = finder.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_login_orgin, "field 'btnLoginOrgin' and method 'onClick'");
    target.btnLoginOrgin = finder.castView(view, R.id.btn_login_orgin, "field 'btnLoginOrgin'", Button.class);
    btnLoginOrginView = view;
    // The debouncing listener ignores further taps until the main thread has handled the accepted
    // one, so a double tap on login calls onClick once.
    btnLoginOrginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // tvWaitPay is only stored. Taps on the waiting-payment area are handled through the
    // frame_wait_pay frame bound below.
    target.tvWaitPay = finder.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onClick'");
    target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    tvCouponView = view;
    tvCouponView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The three count texts, tv_wait_accept_num, tv_wait_evaluation_num and tv_wait_pay_num, are
    // only stored and never made clickable here.
    target.tvAcceptNum = finder.findRequiredViewAsType(source, R.id.tv_wait_accept_num, "field 'tvAcceptNum'", TextView.class);
    target.tvEvaluationNum = finder.findRequiredViewAsType(source, R.id.tv_wait_evaluation_num, "field 'tvEvaluationNum'", TextView.class);
    target.tvPayNum = finder.findRequiredViewAsType(source, R.id.tv_wait_pay_num, "field 'tvPayNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onClick'");
    target.btnLoginOut = finder.castView(view, R.id.btn_login_out, "field 'btnLoginOut'", Button.class);
    btnLoginOutView = view;
    btnLoginOutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The three order-status frames each forward to the same onClick(View), so the frame passed in
    // is the only thing that distinguishes them.
    view = finder.findRequiredView(source, R.id.frame_wait_pay, "field 'framePay' and method 'onClick'");
    target.framePay = finder.castView(view, R.id.frame_wait_pay, "field 'framePay'", FrameLayout.class);
    framePayView = view;
    framePayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.frame_wait_accept, "field 'frameAccept' and method 'onClick'");
    target.frameAccept = finder.castView(view, R.id.frame_wait_accept, "field 'frameAccept'", FrameLayout.class);
    frameAcceptView = view;
    frameAcceptView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.frame_wait_evaluation, "field 'frameEvaluation' and method 'onClick'");
    target.frameEvaluation = finder.castView(view, R.id.frame_wait_evaluation, "field 'frameEvaluation'", FrameLayout.class);
    frameEvaluationView = view;
    frameEvaluationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The layout id tv_version is bound to the field tvCheckVersion, and a tap on it goes to
    // onClick(View) like the other entries.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvCheckVersion' and method 'onClick'");
    target.tvCheckVersion = finder.castView(view, R.id.tv_version, "field 'tvCheckVersion'", TextView.class);
    tvCheckVersionView = view;
    tvCheckVersionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // No fragment field receives this view, so the description names only the method. A missing
    // tv_account still throws with that text.
    view = finder.findRequiredView(source, R.id.tv_account, "method 'onClick'");
    tvAccountView = view;
    tvAccountView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "method 'onClick'");
    tvAddressView = view;
    tvAddressView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_all_order, "method 'onClick'");
    llyAllOrderView = view;
    llyAllOrderView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    tvAboutView = view;
    tvAboutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is reset at the end of unbind, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTx = null;
    target.tvUserPhone = null;
    target.btnLoginOrgin = null;
    target.tvWaitPay = null;
    target.tvCoupon = null;
    target.tvAcceptNum = null;
    target.tvEvaluationNum = null;
    target.tvPayNum = null;
    target.btnLoginOut = null;
    target.framePay = null;
    target.frameAccept = null;
    target.frameEvaluation = null;
    target.tvCheckVersion = null;

    // Listeners are removed through this class's references, because the fragment fields for these
    // views were nulled just above and four of them never existed.
    btnLoginOrginView.setOnClickListener(null);
    btnLoginOrginView = null;
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
    tvCouponView.setOnClickListener(null);
    tvCouponView = null;
    framePayView.setOnClickListener(null);
    framePayView = null;
    frameAcceptView.setOnClickListener(null);
    frameAcceptView = null;
    frameEvaluationView.setOnClickListener(null);
    frameEvaluationView = null;
    tvCheckVersionView.setOnClickListener(null);
    tvCheckVersionView = null;
    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    llyAllOrderView.setOnClickListener(null);
    llyAllOrderView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;

    this.target = null;
  }
}
