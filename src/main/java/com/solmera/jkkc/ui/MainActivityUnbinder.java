/*
 * Sets MainActivity's header and tab view fields in the constructor, looking each id up through
 * the Finder, and clears them again in unbind. Each lookup is required, so a missing id or a view
 * of the wrong class throws during construction, with the quoted field name in the message. The
 * constructor must run before unbind, and unbind runs only once per instance.
 */
package com.solmera.jkkc.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;

/**
 * Binds MainActivity's header and tab views. The tab click targets are wired by the activity
 * itself, so nothing here takes clicks.
 */
public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
  /**
   * Held only so that unbind knows which activity's fields to clear.
   */
  protected T target;

  public MainActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view must be of the class given, so the view under tv_header_title must be a
    // LinearLayout or this lookup throws.
    target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", LinearLayout.class);
    target.imageHome = finder.findRequiredViewAsType(source, R.id.iv_tab_home, "field 'imageHome'", ImageView.class);
    target.tvHome = finder.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'tvHome'", TextView.class);
    target.imageType = finder.findRequiredViewAsType(source, R.id.iv_tab_type, "field 'imageType'", ImageView.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_tab_type, "field 'tvType'", TextView.class);
    // The names iamgeShop and iamgeOrder must match MainActivity's fields exactly, so renaming
    // them there needs the same change here.
    target.iamgeShop = finder.findRequiredViewAsType(source, R.id.iv_shopping, "field 'iamgeShop'", ImageView.class);
    target.tvShop = finder.findRequiredViewAsType(source, R.id.tv_tab_shop, "field 'tvShop'", TextView.class);
    target.imagePix = finder.findRequiredViewAsType(source, R.id.iv_tab_pix, "field 'imagePix'", ImageView.class);
    target.iamgeOrder = finder.findRequiredViewAsType(source, R.id.iv_tab_order, "field 'iamgeOrder'", ImageView.class);
    target.tvOrder = finder.findRequiredViewAsType(source, R.id.tv_tab_order, "field 'tvOrder'", TextView.class);
    target.imageMine = finder.findRequiredViewAsType(source, R.id.iv_tab_mine, "field 'imageMine'", ImageView.class);
    target.tvMine = finder.findRequiredViewAsType(source, R.id.tv_tab_mine, "field 'tvMine'", TextView.class);
  }

  /**
   * Throws if called twice, because target is nulled at the end.
   */
  @Override
  public void unbind() {
    // Copied to a local so that the check and the clearing use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field drops the references to the views, and any later use of them fails with
    // a null reference.
    target.tvHeaderTitle = null;
    target.imageHome = null;
    target.tvHome = null;
    target.imageType = null;
    target.tvType = null;
    target.iamgeShop = null;
    target.tvShop = null;
    target.imagePix = null;
    target.iamgeOrder = null;
    target.tvOrder = null;
    target.imageMine = null;
    target.tvMine = null;

    this.target = null;
  }
}
