/*
 * Stores two ListViews from the fragment's layout, list_content and city_listview, in the
 * fragment's fields and nulls them again in unbind. No listeners are attached, so there is nothing
 * else to detach. A second unbind throws.
 */
package com.solmera.jkkc.ui.mine;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;

public class SelfAddressUnbinder<T extends SelfAddressFragment> implements Unbinder {
  protected T target;

  public SelfAddressUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.listContent = finder.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", ListView.class);
    target.cityListview = finder.findRequiredViewAsType(source, R.id.city_listview, "field 'cityListview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listContent = null;
    target.cityListview = null;

    this.target = null;
  }
}
