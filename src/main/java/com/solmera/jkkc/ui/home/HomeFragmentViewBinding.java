/*
 * Copies views found in a source into HomeFragment's annotated fields, and clears those fields
 * again on unbind.
 */
package com.solmera.jkkc.ui.home;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;

public class HomeFragmentViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Each id must resolve in source to a view of the given type; otherwise the lookup fails with
   * the quoted field name in its message.
   */
  public HomeFragmentViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.homeListview = finder.findRequiredViewAsType(source, R.id.home_listview, "field 'homeListview'", PullToRefreshListView.class);
    target.llyLocation = finder.findRequiredViewAsType(source, R.id.ll_location, "field 'llyLocation'", RelativeLayout.class);
    target.tvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.searchView = finder.findRequiredViewAsType(source, R.id.lly_search, "field 'searchView'", LinearLayout.class);
    target.titleView = finder.findRequiredViewAsType(source, R.id.rly_title, "field 'titleView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeListview = null;
    target.llyLocation = null;
    target.tvLocation = null;
    target.searchView = null;
    target.titleView = null;

    this.target = null;
  }

}
