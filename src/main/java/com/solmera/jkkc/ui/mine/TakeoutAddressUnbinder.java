/*
 * Stores the fragment's address list, the add-address layout and the empty-state layout in its
 * fields, and clears them in unbind. A second unbind throws because target is already null.
 */
package com.solmera.jkkc.ui.mine;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;

public class TakeoutAddressUnbinder<T extends TakeoutAddressFragment> implements Unbinder {
  protected T target;

  /**
   * Three lookups with no listeners; a missing id throws at construction, leaving any earlier
   * field already set.
   */
  public TakeoutAddressUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.addressListview = finder.findRequiredViewAsType(source, R.id.address_listview, "field 'addressListview'", ListView.class);
    // llyAddAddress is not given a click listener here, so this class only stores and clears it.
    target.llyAddAddress = finder.findRequiredViewAsType(source, R.id.lly_add_address, "field 'llyAddAddress'", LinearLayout.class);
    target.noDataView = finder.findRequiredViewAsType(source, R.id.lly_no_data, "field 'noDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addressListview = null;
    target.llyAddAddress = null;
    target.noDataView = null;

    this.target = null;
  }
}
