/*
 * Shows the comments for one product in a pull-to-refresh list, or a no-data panel when there are
 * none. onCreateView binds the views and sets up an empty list with a loading footer and an
 * adapter. If a goods detail was given, it then requests that product's comments by id. The
 * success callback parses the JSON reply, swaps the adapter's items when the reported total is
 * positive, and switches between the list and the no-data panel; errors are ignored.
 */
package com.solmera.jkkc.ui.type.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.base.SimpleAdapter;
import com.solmera.jkkc.adapter.base.ViewHolder;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.model.CommentInfo;
import com.solmera.jkkc.model.Commentbean;
import com.solmera.jkkc.model.GoodsDetailBean;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshBase;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.net.HttpCaller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CommentFragment extends Fragment {
	@BindView(R.id.comment_listview)
	PullToRefreshListView commentListView;

	@BindView(R.id.lly_no_data)
	LinearLayout llyNoData;

	private GoodsDetailBean goodsDetail;

	private CommentAdapter adapter;
	private View footerView;
	private Call request;
	private Commentbean commentBean;
	/**
	 * Starts as the empty list handed to the adapter in setupListView and is replaced by the
	 * server's list when a reply reports comments.
	 */
	private List<CommentInfo> comments;

	/**
	 * A new fragment for each goods detail, which is read when onCreateView runs.
	 */
	public static CommentFragment newInstance(GoodsDetailBean goodsDetailBean) {
		CommentFragment instance = new CommentFragment();
		instance.goodsDetail = goodsDetailBean;
		return instance;
	}

	private void setupListView() {
		comments = new ArrayList<CommentInfo>();
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_loading_footer, null);
		commentListView.getRefreshableView()
				.addFooterView(footerView);

		adapter = new CommentAdapter(getActivity(), R.layout.comment_list_item,
				comments);
		commentListView.getRefreshableView().setAdapter(adapter);
		// Pulling down loads nothing new: it hides the footer's loading row, ends the refresh
		// indicator and redraws the current items.
		commentListView
				.setDownOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						footerView.findViewById(R.id.layout_loading)
								.setVisibility(View.GONE);
						commentListView.onRefreshComplete();
						adapter.notifyDataSetChanged();
					}
				});
	}

	public class CommentAdapter extends SimpleAdapter<CommentInfo> {

		public CommentAdapter(Context context, int layoutId,
				List<CommentInfo> items) {
			super(context, layoutId, items);
		}

		@Override
		protected void convert(int pos, ViewHolder holder, CommentInfo item) {
			// mask the middle digits of the user's phone number
			StringBuilder phone = new StringBuilder(item.getUser());
			// For example "12345678901" becomes "123****8901": characters 3 to 6 are replaced by
			// four asterisks. The user value needs at least three characters for this call to
			// succeed.
			phone.replace(3, 7, "****");
			holder.setText(R.id.tv_phone, phone.toString());
			holder.setText(R.id.tv_time, item.getComment_time());
			// The rating is shown as the number followed by 星, so a point of 4 becomes "4星".
			holder.setText(R.id.tv_point, item.getPoint() + "星");
			holder.setText(R.id.tv_beizhu, item.getContents());
		}
	}

	private void loadComments(String goodsId) {
		// Cancels an earlier call that is still live before issuing a new one, so only the latest
		// request's reply is expected.
		if (request != null && !request.isCanceled()) {
			request.cancel();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("goods_id", goodsId);
		HttpCaller httpCaller = new HttpCaller(getActivity());
		httpCaller.setResultCallback(new HttpCaller.ResultCallback() {

			@Override
			public void onSuccess(String response) {
				Logger.logError("CommentFragment", "comment-content="+response);
				commentBean = JSON.parseObject(response, Commentbean.class);
				// A zero total leaves comments as it was, so the check below then decides
				// visibility from the earlier list, normally the empty one from setup.
				if (commentBean.getData().getTotal() > 0) {
					comments = commentBean.getData().getData();
					adapter.updateItems(comments);
				}
				if (comments.size() > 0) {
					commentListView.setVisibility(View.VISIBLE);
					llyNoData.setVisibility(View.GONE);
				} else {
					commentListView.setVisibility(View.GONE);
					llyNoData.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(StatusBean statusBean) {
			}
		});
		// The returned Call is stored so a later load can cancel it.
		request = httpCaller.get(ApiUrls.COMMENTS_URL, params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_comment, container,
				false);
		// Binding has to come first because setupListView and the callback use the bound views.
		ButterKnife.bind(this, view);
		// The list and adapter must exist before loading, since the success callback updates both.
		setupListView();
		if (goodsDetail != null) {
			loadComments(goodsDetail.getData().getId());
		}
		return view;
	}

}
