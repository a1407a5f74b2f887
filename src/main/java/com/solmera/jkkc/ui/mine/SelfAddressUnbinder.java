package com.solmera.jkkc.ui.mine;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;

/**
 * Binds SelfAddressFragment's two lists. It sets no listeners, so target need not be final here.
 */
public class SelfAddressUnbinder<T extends SelfAddressFragment> implements Unbinder {
  protected T target;

  public SelfAddressUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.listContent = finder.a(source, R.id.list_content, "field 'listContent'", ListView.class);
    target.cityListview = finder.a(source, R.id.city_listview, "field 'cityListview'", ListView.class);
  }
}
