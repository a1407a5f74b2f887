/*
 * Binds the views of a CommentFragment through Butter Knife: the constructor fetches two required
 * views from source into the target's fields, and unbind nulls them and drops the target.
 */
package com.solmera.jkkc.ui.type.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;

public class CommentFragmentUnbinder<T extends CommentFragment> implements Unbinder {
  protected T target;

  public CommentFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.llyNoData = finder.findRequiredViewAsType(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
    target.commentListView = finder.findRequiredViewAsType(source, R.id.comment_listview, "field 'commentListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this guard makes every call after the first
    // one throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llyNoData = null;
    target.commentListView = null;

    this.target = null;
  }
}
