/*
 * Binds the address screen's header, a ViewPager and two tab groups. Each group has a label, an
 * underline view and a clickable LinearLayout. Taps on the back image and on either group's
 * container go to the activity's onClick(View). The constructor sets ten activity fields, and
 * unbind nulls the same ten, detaches the three listeners and fails on a second call.
 */
package com.solmera.jkkc.ui.mine;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;

public class AddressUnbinder<T extends AddressActivity> implements Unbinder {
  protected T target;

  private View imageBackView;

  private View llyHomeView;

  private View llySelfView;

  public AddressUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'", AppCompatImageView.class);
    imageBackView = view;
    imageBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvOut = finder.findRequiredViewAsType(source, R.id.tv_out, "field 'tvOut'", TextView.class);
    // outTabLine and selfTabLine are stored as plain View, so only their presence is checked, not
    // their type.
    target.outTabLine = finder.findRequiredView(source, R.id.line1, "field 'outTabLine'");
    // The field is named llyHome but bound to id lly_out, and it goes with tv_out and line1 above.
    // tv_self, line2 and lly_self below form the second group in the same pattern.
    view = finder.findRequiredView(source, R.id.lly_out, "field 'llyHome' and method 'onClick'");
    target.llyHome = finder.castView(view, R.id.lly_out, "field 'llyHome'", LinearLayout.class);
    llyHomeView = view;
    llyHomeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvSelf = finder.findRequiredViewAsType(source, R.id.tv_self, "field 'tvSelf'", TextView.class);
    target.selfTabLine = finder.findRequiredView(source, R.id.line2, "field 'selfTabLine'");
    view = finder.findRequiredView(source, R.id.lly_self, "field 'llySelf' and method 'onClick'");
    target.llySelf = finder.castView(view, R.id.lly_self, "field 'llySelf'", LinearLayout.class);
    llySelfView = view;
    // The same onClick(View) receives both containers, so the tapped view passed in is the only
    // thing telling the two groups apart.
    llySelfView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.rlyTitle = finder.findRequiredViewAsType(source, R.id.rly_title, "field 'rlyTitle'", RelativeLayout.class);
    // viewpager gets no listener here, so unbind has only its field to null.
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled last, so a repeated unbind fails here before it touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageBack = null;
    target.tvOut = null;
    target.outTabLine = null;
    target.llyHome = null;
    target.tvSelf = null;
    target.selfTabLine = null;
    target.llySelf = null;
    target.linearLayout = null;
    target.rlyTitle = null;
    target.viewpager = null;

    // These listener views come from this class's own references, because the activity's fields
    // for the same views were nulled just above.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    llyHomeView.setOnClickListener(null);
    llyHomeView = null;
    llySelfView.setOnClickListener(null);
    llySelfView = null;

    this.target = null;
  }
}
