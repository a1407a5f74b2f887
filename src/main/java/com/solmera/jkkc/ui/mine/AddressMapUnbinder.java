/*
 * Binds the map-address screen: the back button, the title, the map view, the result and tip lists
 * and the address input. Taps on the back button and on the whole rl_header bar go to the
 * activity's onClick(View). No activity field refers to the header bar, because it is looked up
 * only for its click handler; only rlHeaderView keeps it for unbind. unbind nulls the six activity
 * fields, detaches both listeners and throws if called twice.
 */
package com.solmera.jkkc.ui.mine;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps.MapView;
import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.PressImageView;

public class AddressMapUnbinder<T extends AddressMapActivity> implements Unbinder {
  protected T target;

  private View rlHeaderView;

  private View ivBackView;

  public AddressMapUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", PressImageView.class);
    ivBackView = view;
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.mapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    // The id must match the layout exactly as written here (result_listviw). If the layout id is
    // renamed without changing this line, binding throws at construction.
    target.resultListView = finder.findRequiredViewAsType(source, R.id.result_listviw, "field 'resultListView'", ListView.class);
    target.etAddress = finder.findRequiredViewAsType(source, R.id.input_edittext, "field 'etAddress'", AutoCompleteTextView.class);
    target.tipsListview = finder.findRequiredViewAsType(source, R.id.tips_listview, "field 'tipsListview'", ListView.class);
    // The description names only the method, because no field receives this view. A tap here
    // reaches the same onClick(View) as the back button, with a view whose id is rl_header.
    view = finder.findRequiredView(source, R.id.rl_header, "method 'onClick'");
    rlHeaderView = view;
    rlHeaderView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvHeaderTitle = null;
    target.mapView = null;
    target.resultListView = null;
    target.etAddress = null;
    target.tipsListview = null;

    // Both listener views are cleared through this class's own references, because the header bar
    // never had an activity field.
    rlHeaderView.setOnClickListener(null);
    rlHeaderView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
