/*
 * Looks up the about screen's back button, header title and version text by id and stores them in
 * the activity's fields. A tap on the back button is sent to the activity. unbind nulls those
 * fields and detaches the listener, which holds the activity. It must run only once: target is
 * null after the first call, so a second call throws.
 */
package com.solmera.jkkc.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.PressImageView;

public class AboutUsUnbinder<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  public AboutUsUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack', method 'onClick', and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", PressImageView.class);
    ivBackView = view;
    // A tap calls both onClick overloads in order, first the one taking the tapped view and then
    // the one with no argument.
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
        target.onClick();
      }
    });
    target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvHeaderTitle = null;
    target.tvVersion = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
