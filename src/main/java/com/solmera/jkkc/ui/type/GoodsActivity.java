/*
 * Shows one product across three pager pages and lets the user change how many of it sit in a
 * basket list kept in SharedPrefs. onCreate reads the intent extras, refreshes the basket badge,
 * then requests the product detail. Only a successful response builds the fragments, pager adapter
 * and menu popup, so goodsDetail and morePopup stay null until then and the clicks that need them
 * do nothing. Plus and minus edit basketItems, save it back, post a message to
 * MainActivity.messageHandler and redraw the badge. updateFlag, copied from the basket screen's
 * result, decides whether leaving sends an "update" result to the caller.
 */
package com.solmera.jkkc.ui.type;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solmera.jkkc.R;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;
import com.solmera.jkkc.model.GoodsDetailBean;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.base.BaseFragmentActivity;
import com.solmera.jkkc.ui.shopping.ShoppingBagActivity;
import com.solmera.jkkc.ui.type.fragment.CommentFragment;
import com.solmera.jkkc.ui.type.fragment.GoodsDetailFragment;
import com.solmera.jkkc.ui.type.fragment.GoodsParamsFragment;
import com.solmera.jkkc.ui.viewwidget.PressImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    /**
     * Used only as the log tag for the raw detail response.
     */
    private static final String TAG = "GoodsActivity";
    @BindView(R.id.line3)
    View lineComment;
    @BindView(R.id.line2)
    View lineDetail;
    @BindView(R.id.line1)
    View lineGoods;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.lly_comment)
    LinearLayout llyComment;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.lly_detail)
    LinearLayout llyDetail;
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.lly_good)
    LinearLayout llyGood;
    @BindView(R.id.image_more)
    AppCompatImageView imageMore;
    @BindView(R.id.rly_title)
    RelativeLayout rlyTitle;
    @BindView(R.id.image_back)
    AppCompatImageView imageBack;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.fab_basket)
    PressImageView fabBasket;
    @BindView(R.id.tv_basket_num)
    TextView tvBasketNum;
    @BindView(R.id.btn_minus)
    Button btnMinus;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.btn_plus)
    Button btnPlus;
    /**
     * Sent as the coo_id query parameter of the detail request.
     */
    private String cooId;
    /**
     * Appended to the detail URL path.
     */
    private String goodsId;
    private List<Fragment> fragments;
    private GoodsDetailFragment goodsDetailFragment;
    private GoodsParamsFragment goodsParamsFragment;
    private CommentFragment commentFragment;
    private GoodsPagerAdapter pagerAdapter;
    private okhttp3.Call request;
    private GoodsDetailBean goodsDetail;
    private MenuPopupWindow morePopup;
    /**
     * Image for basket entries created here, taken from the IMG extra.
     */
    private String imageUrl;
    /**
     * In-memory copy of the saved basket; onResume and onActivityResult replace it with whatever
     * SharedPrefs returns.
     */
    private List<GoodsInfoBean> basketItems;
    /**
     * Quantity passed in as GOOD_NUMBER; each load writes it into the detail's num, replacing the
     * server value.
     */
    private int goodsNumber = 0;
    private Dialog limitDialog;
    /**
     * Stays "0" until the basket screen returns an "update" extra; "1" makes back and the back key
     * report RESULT_OK with update=1.
     */
    private String updateFlag = "0";
    /**
     * Handed to MenuPopupWindow. Every handled code closes this screen: 17 opens MainActivity with
     * PAGE_FROM=menu, 18 opens SearchActivity, 19 opens MainActivity with PAGE_FROM=catogry.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent;
            switch (msg.what) {
                case 17:
                    intent = new Intent(GoodsActivity.this, MainActivity.class);
                    intent.putExtra("PAGE_FROM", "menu");
                    GoodsActivity.this.startActivity(intent);
                    GoodsActivity.this.finish();
                    break;
                case 18:
                    intent = new Intent(GoodsActivity.this, SearchActivity.class);
                    GoodsActivity.this.startActivity(intent);
                    GoodsActivity.this.finish();
                    break;
                case 19:
                    intent = new Intent(GoodsActivity.this, MainActivity.class);
                    intent.putExtra("PAGE_FROM", "catogry");
                    GoodsActivity.this.startActivity(intent);
                    GoodsActivity.this.finish();
                    break;
            }
        }
    };

    /**
     * A non-empty message wins; otherwise limit 0 shows the already-bought text and any other
     * limit shows the per-person cap, e.g. limit 3 gives "每人限购3件". The dialog cannot be cancelled
     * by touch or back, so only its OK button closes it.
     */
    private void showLimitDialog(int limit, String message) {
        limitDialog = new Dialog(this, R.style.Dialog);
        limitDialog.setContentView(R.layout.dialog_limit);
        limitDialog.setCanceledOnTouchOutside(false);
        limitDialog.setCancelable(false);
        Button btnOk = (Button) limitDialog.findViewById(R.id.btn_ok);
        TextView limitNumberTV = (TextView) limitDialog.findViewById(R.id.tv_limit_num);
        if (!TextUtils.isEmpty(message)) {
            limitNumberTV.setText(message);
        } else if (limit == 0) {
            limitNumberTV.setText("亲，此商品为限购商品，您已买过，不能重复购买");
        } else {
            limitNumberTV.setText("每人限购" + limit + "件");
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                limitDialog.dismiss();
            }
        });
        limitDialog.show();
    }


    /**
     * Rotates about the view's centre for 100 ms and keeps the end angle: true turns 180 to 270
     * degrees, false turns 270 to 360. It runs with true when the menu opens and false when the
     * popup is dismissed.
     */
    public static void rotateArrow(ImageView arrowImage, boolean upState) {
        float pivotX = arrowImage.getWidth() / 2f;
        float pivotY = arrowImage.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 0f;

        if (upState) {
            fromDegrees = 180f;
            toDegrees += 270f;
        } else {
            fromDegrees = 270f;
            toDegrees += 360f;
        }
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        rotate.setDuration(100);
        rotate.setFillAfter(true);
        arrowImage.startAnimation(rotate);
    }


    /**
     * Tab clicks reset all tabs before highlighting one and switch pages without smooth scrolling.
     * onPageSelected(int) repeats the same highlighting for swipes.
     */
    @OnClick({R.id.image_back, R.id.lly_good, R.id.lly_detail, R.id.lly_comment, R.id.image_more
            , R.id.btn_minus, R.id.btn_plus, R.id.fab_basket})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.image_back:
                // Tells the caller the basket changed; without the flag the screen closes with no
                // result set.
                if (updateFlag.equals("1")) {
                    intent = new Intent();
                    intent.putExtra("update", "1");
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.lly_good:
                resetTabColors();
                viewpager.setCurrentItem(0, false);
                tvGoods.setTextColor(getResources().getColor(R.color.green_text));
                lineGoods.setVisibility(View.VISIBLE);
                break;
            case R.id.lly_detail:
                resetTabColors();
                viewpager.setCurrentItem(1, false);
                tvDetail.setTextColor(getResources().getColor(R.color.green_text));
                lineDetail.setVisibility(View.VISIBLE);
                break;
            case R.id.lly_comment:
                resetTabColors();
                viewpager.setCurrentItem(2, false);
                tvComment.setTextColor(getResources().getColor(R.color.green_text));
                lineComment.setVisibility(View.VISIBLE);
                break;
            case R.id.image_more:
                // The popup exists only after a successful detail load.
                if (morePopup != null) {
                    rotateArrow(imageMore, true);
                    morePopup.show();
                }
                break;
            case R.id.btn_minus:
                // Ignored before the detail loads and when the shown quantity is already 0.
                if (goodsDetail != null && goodsDetail.getData().getNum() > 0) {
                    reduceGoodsNum();
                }
                break;
            case R.id.btn_plus: {
                if (goodsDetail == null) {
                    break;
                }
                // Adding needs positive stock and a quantity not equal to stock. Then a positive
                // limit already reached, e.g. limit "2" with num 2, or a limit of 0 shows the
                // limit dialog; otherwise the quantity grows. The limit string must parse as an
                // integer.
                if (goodsDetail.getData().getStock() > 0 && goodsDetail.getData().getStock() != goodsDetail.getData().getNum()) {
                    if (Integer.parseInt(goodsDetail.getData().getLimit()) > 0 && goodsDetail.getData().getNum() == Integer.parseInt(goodsDetail.getData().getLimit())) {
                        showLimitDialog(Integer.parseInt(goodsDetail.getData().getLimit()), "");
                    } else if (Integer.parseInt(goodsDetail.getData().getLimit()) == 0) {

                        showLimitDialog(Integer.parseInt(goodsDetail.getData().getLimit()), "");
                    } else {
                        addGoodsNum();
                    }
                } else if (goodsDetail.getData().getStock() != 0) {
                    showLimitDialog(Integer.parseInt(goodsDetail.getData().getLimit()), "商品库存不足");
                }
            }
            break;
            case R.id.fab_basket:
                intent = new Intent(GoodsActivity.this, ShoppingBagActivity.class);
                // Request code 20 is the one onActivityResult handles.
                startActivityForResult(intent, 20);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods);
        super.onCreate(savedInstanceState);
        cooId = getIntent().getStringExtra("COO_ID");
        goodsId = getIntent().getStringExtra("GID");
        imageUrl = getIntent().getStringExtra("IMG");
        goodsNumber = getIntent().getIntExtra("GOOD_NUMBER", 0);
        ButterKnife.bind(this);
        // Gives basketItems an empty list before the badge reads its size, in case SharedPrefs
        // returns null.
        initBasket();
        updateBasketBadge(false);
        loadGoodsDetail(cooId, goodsId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the flag set the result is sent and the screen finished; the event still goes to
        // super, as it does when the flag is not set.
        if (keyCode == KeyEvent.KEYCODE_BACK && updateFlag.equals("1")) {
            Intent intent = new Intent();
            intent.putExtra("update", "1");
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a fresh set of pages from one bean on every successful load, so a reload through
     * onNewIntent replaces the adapter. List order gives the tab indexes 0, 1 and 2 used by
     * onClick and onPageSelected.
     */
    private void setupFragments(GoodsDetailBean data) {
        goodsDetailFragment = GoodsDetailFragment.newInstance(data);
        goodsParamsFragment = GoodsParamsFragment.newInstance(data);
        commentFragment = CommentFragment.newInstance(data);
        fragments = new ArrayList<Fragment>();
        fragments.add(goodsDetailFragment);
        fragments.add(goodsParamsFragment);
        fragments.add(commentFragment);
        pagerAdapter = new GoodsPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        resetTabColors();
        viewpager.setCurrentItem(0, false);
        tvGoods.setTextColor(getResources().getColor(R.color.green_text));
        lineGoods.setVisibility(View.VISIBLE);
        // Attached after the first page is selected and highlighted by hand.
        viewpager.setOnPageChangeListener(this);
        // The popup posts to handler, whose codes 17 to 19 open another screen and close this one.
        morePopup = new MenuPopupWindow(GoodsActivity.this, rlyTitle, handler);
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrow(imageMore, false);
            }
        });
        // Shows the num set in onSuccess, i.e. the GOOD_NUMBER extra.
        tvNum.setText("" + data.getData().getNum());
    }

    /**
     * Cancels any request still running so only the latest product's response builds the pages.
     * The token from SharedPrefs is sent with coo_id, and the URL is GOODS_DETAIL_URL + goodsId +
     * "?from=android".
     */
    private void loadGoodsDetail(String cooId, String goodsId) {
        progressView.setVisibility(View.VISIBLE);
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("coo_id", cooId);
        params.put("token", SharedPrefs.getToken(this));
        HttpCaller caller = new HttpCaller(this);
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean statusBean) {
                progressView.setVisibility(View.GONE);
                // A missing status or code only hides the progress view.
                if (statusBean == null || statusBean.getCode() == null) {
                    return;
                }
                String errorMessage = statusBean.getMsg();
                // Code 11002 replaces the server message, then after the toast the screen returns
                // code=11002 to its caller and closes.
                if (statusBean.getCode().equals("11002")) {
                    errorMessage = "商品不存在";
                }
                showToast(errorMessage);
                if (statusBean.getCode().equals("11002")) {
                    Intent intent = new Intent();
                    intent.putExtra("code", "11002");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onSuccess(String content) {
                progressView.setVisibility(View.GONE);
                Logger.logError(TAG, "gooddetail-content=" + content);
                goodsDetail = JSON.parseObject(content, GoodsDetailBean.class);
                // Overrides the server quantity with the caller's GOOD_NUMBER before the pages are
                // built.
                goodsDetail.getData().setNum(goodsNumber);
                setupFragments(goodsDetail);
            }
        });
        request = caller.get(ApiUrls.GOODS_DETAIL_URL + goodsId + "?from=android", params);
    }

    /**
     * Keeps the old list when SharedPrefs returns null, then shows the summed num of all entries,
     * e.g. entries of 2 and 3 show "5", or hides the badge when the list is empty.
     */
    private void updateBasketBadge(boolean animation) {
        if (SharedPrefs.getShopGoods(this) != null) {
            basketItems = SharedPrefs.getShopGoods(this);
        }
        if (basketItems.size() > 0) {
            int total = 0;
            for (GoodsInfoBean item : basketItems) {
                total += item.getNum();
            }
            tvBasketNum.setVisibility(View.VISIBLE);
            tvBasketNum.setText("" + total);
            if (animation) {
                // A 5-pixel leftward move run 100 ms, repeated three times in reverse, gives a
                // short shake on each change.
                TranslateAnimation translation = new TranslateAnimation(0, -5, 0, 0);
                OvershootInterpolator interpolator = new OvershootInterpolator();
                translation.setInterpolator(interpolator);
                translation.setDuration(100);
                translation.setRepeatCount(3);
                translation.setRepeatMode(Animation.REVERSE);
                tvBasketNum.startAnimation(translation);
            }
        } else {
            tvBasketNum.setVisibility(View.GONE);
        }
    }

    /**
     * Pages are served straight from the given list: getCount() returns its size, getItem(int)
     * returns the item at that index.
     */
    public class GoodsPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public GoodsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Empty rather than null, so size() and loops on basketItems work before anything is loaded.
     */
    private void initBasket() {
        basketItems = new ArrayList<GoodsInfoBean>();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Position follows the order of the fragments list set up in setupFragments.
     */
    @Override
    public void onPageSelected(int position) {
        resetTabColors();
        switch (position) {
            case 0:
                tvGoods.setTextColor(getResources().getColor(R.color.green_text));
                lineGoods.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvDetail.setTextColor(getResources().getColor(R.color.green_text));
                lineDetail.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvComment.setTextColor(getResources().getColor(R.color.green_text));
                lineComment.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Greys all three tab labels and hides every underline; each caller then highlights one tab.
     */
    private void resetTabColors() {
        tvGoods.setTextColor(getResources().getColor(R.color.ct2_444a59));
        tvDetail.setTextColor(getResources().getColor(R.color.ct2_444a59));
        tvComment.setTextColor(getResources().getColor(R.color.ct2_444a59));
        lineGoods.setVisibility(View.GONE);
        lineDetail.setVisibility(View.GONE);
        lineComment.setVisibility(View.GONE);
    }

    /**
     * Finds the entry whose id matches the product and lowers its num by one, e.g. 1 becomes 0,
     * which removes the entry and shows "0". Removing inside the for-each is directly followed by
     * break, so the iterator is not used again. With no matching entry nothing changes, but the
     * list is still saved and message 34 still sent.
     */
    private void reduceGoodsNum() {
        for (GoodsInfoBean item : basketItems) {
            if (item.getId().equals(goodsDetail.getData().getId())) {
                if (item.getNum() > 0) {
                    goodsDetail.getData().setNum(item.getNum() - 1);
                    if (goodsDetail.getData().getNum() == 0) {
                        tvNum.setText("0");
                        basketItems.remove(item);
                    } else {
                        tvNum.setText("" + goodsDetail.getData().getNum());
                        item.setNum(goodsDetail.getData().getNum());
                    }
                    break;
                }
            }
        }
        // Saves, tells MainActivity through message 34, then redraws the badge with the shake.
        SharedPrefs.saveShopGoods(this, basketItems);
        MainActivity.messageHandler.sendEmptyMessage(34);
        updateBasketBadge(true);
    }

    /**
     * Raises a matching entry's num by one, e.g. 2 becomes 3, and mirrors it into the detail; with
     * no match or an empty list a new entry with num 1 is added.
     */
    private void addGoodsNum() {
        boolean found = false;
        if (basketItems != null && basketItems.size() > 0) {
            for (GoodsInfoBean item : basketItems) {
                if (item.getId().equals(goodsDetail.getData().getId())) {
                    goodsDetail.getData().setNum(item.getNum() + 1);
                    item.setNum(goodsDetail.getData().getNum());
                    found = true;
                    break;
                }
            }
            if (!found) {
                addNewBasketItem();
            }
        } else {
            addNewBasketItem();
        }
        // Saves the list and posts message 33 to MainActivity before the quantity view and badge
        // are updated.
        SharedPrefs.saveShopGoods(this, basketItems);
        MainActivity.messageHandler.sendEmptyMessage(33);
        if (goodsDetail.getData().getNum() > 0) {
            tvNum.setText("" + goodsDetail.getData().getNum());
            // The minus button is shown once the quantity is positive.
            btnMinus.setVisibility(View.VISIBLE);
        }
        updateBasketBadge(true);
    }

    /**
     * Sets the detail's num to 1 and copies the product fields into a new entry. The image comes
     * from the IMG extra, not from the detail.
     */
    private void addNewBasketItem() {
        goodsDetail.getData().setNum(1);
        GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
        goodsInfoBean.setNum(goodsDetail.getData().getNum());
        goodsInfoBean.setId(goodsDetail.getData().getId());
        goodsInfoBean.setGoods_id(goodsDetail.getData().getGoods_no());
        goodsInfoBean.setName(goodsDetail.getData().getName());
        goodsInfoBean.setImg(imageUrl);
        goodsInfoBean.setLimit(goodsDetail.getData().getLimit());
        goodsInfoBean.setMarket_price(goodsDetail.getData().getMarket_price());
        goodsInfoBean.setSell_price(goodsDetail.getData().getSell_price());
        goodsInfoBean.setSlogan(goodsDetail.getData().getSlogan());
        goodsInfoBean.setSpec(goodsDetail.getData().getSpec());
        goodsInfoBean.setStock(goodsDetail.getData().getStock());
        // basketItems can be null here because onResume and onActivityResult assign it straight
        // from SharedPrefs.
        if (basketItems != null) {
            basketItems.add(goodsInfoBean);
        } else {
            basketItems = new ArrayList<GoodsInfoBean>();
            basketItems.add(goodsInfoBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 20:
                    // The quantity comes back as a string; when present it updates the shown
                    // number and the detail's num.
                    String goodsNum = data.getStringExtra("num");
                    if (!TextUtils.isEmpty(goodsNum)) {
                        tvNum.setText(goodsNum);
                    }
                    if (data.getStringExtra("update") != null) {
                        updateFlag = data.getStringExtra("update");
                    }
                    if (!TextUtils.isEmpty(goodsNum) && goodsDetail != null) {
                        goodsDetail.getData().setNum(Integer.parseInt(goodsNum));
                    }
                    // Recounts the badge from the saved basket without the shake animation.
                    basketItems = SharedPrefs.getShopGoods(this);
                    int total = 0;
                    if (basketItems != null && basketItems.size() > 0) {
                        for (GoodsInfoBean item : basketItems) {
                            total += item.getNum();
                        }
                    }
                    if (total == 0) {
                        tvBasketNum.setVisibility(View.GONE);
                    } else {
                        tvBasketNum.setVisibility(View.VISIBLE);
                        tvBasketNum.setText("" + total);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent() calls below read the new product's extras.
        setIntent(intent);
        cooId = getIntent().getStringExtra("COO_ID");
        goodsId = getIntent().getStringExtra("GID");
        imageUrl = getIntent().getStringExtra("IMG");
        goodsNumber = getIntent().getIntExtra("GOOD_NUMBER", 0);
        updateBasketBadge(false);
        // Pages are rebuilt only if this new request succeeds.
        loadGoodsDetail(cooId, goodsId);
    }


    @Override
    protected void onResume() {
        super.onResume();
        basketItems = SharedPrefs.getShopGoods(this);
        int total = 0;
        if (basketItems != null && basketItems.size() > 0) {
            for (GoodsInfoBean item : basketItems) {
                total += item.getNum();
            }
        } else {
            // An empty or missing basket resets the shown quantity to 0 and basketItems to an
            // empty list.
            tvNum.setText("0");
            initBasket();
        }
        if (total == 0) {
            tvBasketNum.setVisibility(View.GONE);
        } else {
            tvBasketNum.setVisibility(View.VISIBLE);
            tvBasketNum.setText("" + total);
        }
    }
}
