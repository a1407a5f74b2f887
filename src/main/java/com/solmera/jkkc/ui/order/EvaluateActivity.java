/*
 * Lets the user rate and comment on each item of one order, then posts all the ratings in a single
 * request. onCreate binds the views. initGoods then reads the goods list and order number from the
 * launching Intent and adds one GoodsEvaluateView row per item. Each row is kept in goodsViews in
 * the same order as goodView's children. The post button collects one GoodEvaluate per row and
 * stops if any row is unrated; otherwise it sends a CommentRequest and closes the screen on
 * success.
 */
package com.solmera.jkkc.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmera.jkkc.R;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.api.request.CommentRequest;
import com.solmera.jkkc.model.GoodEvaluate;
import com.solmera.jkkc.model.OrderInfo;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.ui.base.BaseActivity;
import com.solmera.jkkc.ui.viewwidget.PressImageView;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    PressImageView ivBack;
    @BindView(R.id.btn_header_right)
    TextView btnHeaderRight;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    @BindView(R.id.lly_list)
    LinearLayout goodView;

    /**
     * Goods passed in under GOODS_LIST; submitEvaluate also uses it to find the name of an unrated
     * item.
     */
    private List<OrderInfo.GoodsBean> goodsList;
    /**
     * Gets one entry for each child added to goodView, so index i here matches child i there.
     */
    private List<GoodsEvaluateView> goodsViews = new ArrayList<>();
    /**
     * The comment request in flight, if any; the next submit cancels it before sending another.
     */
    private Call call;
    private String orderNo;
    /**
     * Rebuilt by collectEvaluates on every submit, so a second tap reads the current ratings and
     * text.
     */
    private List<GoodEvaluate> evaluates;

    private void initGoods() {
        // The launching screen must put a Serializable list under GOODS_LIST; getSerializableExtra
        // returns null without it, and size() below would then throw.
        goodsList = (List<OrderInfo.GoodsBean>) getIntent().getSerializableExtra("GOODS_LIST");
        orderNo = getIntent().getStringExtra("ORDER_NO");
        for (int i = 0; i < goodsList.size(); i++) {
            // Each row gets its position and the total count; for example, the second of three
            // items gets index 1 and goodsCount 3.
            addGoodsView(goodsList.get(i).getId(), goodsList.get(i).getName(), i, goodsList.size());
        }
    }

    private void addGoodsView(String id, String name, int index, int goodsCount) {
        GoodsEvaluateView evaluateView = new GoodsEvaluateView(this, id, name, index, goodsCount);
        // createView inflates and binds the row, so it must run before buildEvaluate reads the
        // row's rating bar and text box.
        View view = evaluateView.createView();
        goodsViews.add(evaluateView);
        goodView.addView(view);
    }

    private void setupHeader() {
        setHeaderTitle("评价");
    }

    @OnClick({R.id.tv_post, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_post:
                submitEvaluate();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void submitEvaluate() {
        // Drops any earlier post still running, so only one comment request is pending.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        collectEvaluates();
        // The list is empty only when goodView has no rows, that is, when no goods were passed in.
        if (evaluates.size() == 0) {
            showToast("您还未对商品进行评价");
            return;
        }
        // An unrated item blocks the submit and names the goods it belongs to
        for (GoodEvaluate evaluate : evaluates) {
            // getRating returns a float, and String.valueOf(0f) is "0.0", so this matches a bar
            // left at no stars; a rating of 3 gives "3.0" and passes.
            if (evaluate.getPoint().equals("0.0")) {
                for (OrderInfo.GoodsBean goods : goodsList) {
                    // Only the first unrated item found gets a toast; the return also stops the
                    // request from being sent.
                    if (evaluate.getGoods_id().equals(goods.getId())) {
                        showToast("您还未对" + goods.getName() + "商品打分");
                        return;
                    }
                }
            }
        }

        // The stored token, the order number and every row's rating and text go into one request
        // body.
        CommentRequest request = new CommentRequest(SharedPrefs.getToken(this), orderNo, evaluates);
        HttpCaller httpCaller = new HttpCaller(this);
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean statusBean) {
                // Errors that carry no message show nothing.
                if (!TextUtils.isEmpty(statusBean.getMsg())) {
                    showToast(statusBean.getMsg());
                }
            }

            @Override
            public void onSuccess(String content) {
                Logger.logError("EvaluateActivity", "comment-content=" + content);
                showToast("评价成功！");
                finish();
            }
        });
        // The returned Call is kept so that a later submit can cancel it.
        call = httpCaller.post(ApiUrls.COMMENT_URL, request.build());
    }

    private void collectEvaluates() {
        evaluates = new ArrayList<>();
        // Counts rows by goodView's children and reads the GoodsEvaluateView at the same index;
        // this relies on addGoodsView growing both lists together.
        for (int i = 0; i < goodView.getChildCount(); i++) {
            evaluates.add(goodsViews.get(i).buildEvaluate());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Binding must come before initGoods, which adds rows to goodView.
        ButterKnife.bind(this);
        initGoods();
        setupHeader();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
