package com.solmera.jkkc.ui.type.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;

public class CommentFragmentUnbinder<T extends CommentFragment> implements Unbinder {
  protected T target;

  /**
   * Both fields are assigned here in the constructor, so they are set as soon as this unbinder
   * exists.
   */
  public CommentFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.llyNoData = finder.a(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
    target.commentListView = finder.a(source, R.id.comment_listview, "field 'commentListView'", PullToRefreshListView.class);
  }
}
