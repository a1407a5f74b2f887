/*
 * Runs a product search screen with two panels: a keyword panel and a result panel. The keyword
 * panel shows hot keys fetched from the server and locally stored search history. The result panel
 * lists goods with sort tabs and per-row add and remove buttons for a cart kept in SharedPrefs.
 * Searches start from the edit box, the search button, a hot key, a history row or an intent
 * extra, and every one ends in searchGoods, which requests page 1 for the keyword and sortBy and
 * fills goodsList. cartList is loaded from SharedPrefs, saved back after each add or remove, and
 * copied into result rows by id; the badge sums its counts. Hot-key loading and searching share
 * currentCall, so starting either cancels the other's pending request.
 */
package com.solmera.jkkc.ui.type;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.TypeGoodsAdapter;
import com.solmera.jkkc.adapter.base.SimpleAdapter;
import com.solmera.jkkc.adapter.base.ViewHolder;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.db.HistoryDBManager;
import com.solmera.jkkc.db.HistorySQLiteOpenHelper;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.model.GoodsListBean;
import com.solmera.jkkc.model.HotKeyBean;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.base.BaseActivity;
import com.solmera.jkkc.ui.shopping.ShoppingBagActivity;
import com.solmera.jkkc.ui.viewwidget.FixedHeightGridView;
import com.solmera.jkkc.ui.viewwidget.NoScrollListView;
import com.solmera.jkkc.ui.viewwidget.PressImageView;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshBase;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.btn_header_right)
    TextView btnHeaderRight;
    @BindView(R.id.iv_back)
    PressImageView ivBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.fab)
    PressImageView fab;
    @BindView(R.id.image_arrow_one)
    ImageView imageHotArrow;
    @BindView(R.id.image_arrow_two)
    ImageView imageHistoryArrow;
    @BindView(R.id.lly_search_key)
    LinearLayout llySearchKey;
    @BindView(R.id.hot_key_gridview)
    FixedHeightGridView hotKeyGridview;
    @BindView(R.id.list_history)
    NoScrollListView listHistory;
    @BindView(R.id.lly_history)
    LinearLayout llyHistory;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_type_stand)
    TextView tvTypeStand;
    @BindView(R.id.view_line1)
    View lineDefault;
    @BindView(R.id.tv_type_seals)
    TextView tvTypeSeals;
    @BindView(R.id.view_line2)
    View lineSales;
    @BindView(R.id.tv_type_money)
    TextView tvTypeMoney;
    @BindView(R.id.view_line3)
    View linePrice;
    @BindView(R.id.image_price_arrow)
    ImageView priceArrow;
    @BindView(R.id.iamge_seal_arrow)
    ImageView sealArrow;
    @BindView(R.id.list_view)
    PullToRefreshListView mListView;
    @BindView(R.id.lly_list)
    LinearLayout llyList;
    @BindView(R.id.lly_content)
    LinearLayout llyContent;
    @BindView(R.id.lly_seacth_result)
    RelativeLayout llySeacthResult;
    @BindView(R.id.lly_no_data)
    LinearLayout llyNoData;
    @BindView(R.id.lly_hot)
    LinearLayout llyHot;
    @BindView(R.id.fly_shopbag)
    FrameLayout flyShopbag;
    @BindView(R.id.tv_good_num)
    TextView tvGoodNum;
    @BindView(R.id.imb_seatch)
    PressImageView imbSeatch;

    /**
     * The single in-flight request for both the hot-key load and the search; whichever starts
     * later cancels the earlier one if it has not finished.
     */
    private okhttp3.Call currentCall;
    /**
     * The latest search text, read from the edit box by the text watcher, editor action and
     * onClick, and set directly by hot-key clicks and incoming intents.
     */
    private String keyword = "";
    /**
     * The sort value sent as "sortby"; empty means the default order, otherwise one of salesSort
     * or priceSort.
     */
    private String sortBy = "";
    /**
     * salesSort and priceSort each remember their own last direction, so returning to a tab
     * continues toggling from where it stopped.
     */
    private String salesSort = "sales";
    private String priceSort = "price";
    private TypeGoodsAdapter goodsAdapter;

    private Dialog limitDialog;
    private List<GoodsInfoBean> goodsList;
    private List<GoodsInfoBean> cartList;

    private List<String> hotKeys;
    private HotKeyAdapter hotKeyAdapter;


    private HistorySQLiteOpenHelper historyHelper;
    private SQLiteDatabase database;
    private HistoryDBManager historyManager;

    private BaseAdapter historyAdapter;

    /**
     * The helper is created here, before onCreate, and handed to HistoryDBManager in initHistory.
     */
    public SearchActivity() {
        historyHelper = new HistorySQLiteOpenHelper(this);
    }

    /**
     * Runs only when the launching intent carries a non-empty PAGE_FROM extra, searching for
     * SEARCH_CONTENT. It is called from the hot-key callbacks, so it needs goodsList and
     * goodsAdapter from initGoodsList. Because the hot-key request has already finished, its own
     * search cannot be cancelled by it.
     */
    private void handleIntentSearch() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("PAGE_FROM"))) {
            keyword = getIntent().getStringExtra("SEARCH_CONTENT");
            etSearchContent.setText(keyword);
            Editable etext = etSearchContent.getText();
            // Puts the caret after the inserted text instead of at position 0.
            Selection.setSelection(etext, etext.length());
            saveHistory();
            goodsList.clear();
            goodsAdapter.updateItems(goodsList);
            llySearchKey.setVisibility(View.GONE);
            llySeacthResult.setVisibility(View.VISIBLE);
            searchGoods(keyword);
        }
    }

    /**
     * Text priority is msg if non-empty, else the already-bought text when limitNum is 0, else the
     * per-person limit: limitNum 2 with empty msg shows "每人限购2件". The dialog ignores back and
     * outside taps, so only the OK button closes it. Each call builds a new Dialog and overwrites
     * limitDialog.
     */
    private void showLimitDialog(int limitNum, String msg) {
        limitDialog = new Dialog(this, R.style.Dialog);
        limitDialog.setContentView(R.layout.dialog_limit);
        limitDialog.setCanceledOnTouchOutside(false);
        limitDialog.setCancelable(false);
        Button btnOk = (Button) limitDialog.findViewById(R.id.btn_ok);
        TextView tvLimitNum = (TextView) limitDialog.findViewById(R.id.tv_limit_num);
        if (!TextUtils.isEmpty(msg)) {
            tvLimitNum.setText(msg);
        } else if (limitNum == 0) {
            tvLimitNum.setText("亲，此商品为限购商品，您已买过，不能重复购买");
        } else {
            tvLimitNum.setText("每人限购" + limitNum + "件");
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                limitDialog.dismiss();
            }
        });
        limitDialog.show();
    }

    private void hideKeyboard(View view) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Reloads cartList from SharedPrefs when a saved list exists; otherwise it keeps the current
     * one, which initGoodsList sets so it is never null here. Cart entries with nums 2 and 3 show
     * "5".
     */
    private void refreshCartBadge(boolean isAnimate) {
        if (SharedPrefs.getShopGoods(this) != null) {
            cartList = SharedPrefs.getShopGoods(this);
        }
        if (cartList.size() > 0) {
            int goodNum = 0;
            for (GoodsInfoBean cartGoods : cartList) {
                goodNum += cartGoods.getNum();
            }
            tvGoodNum.setVisibility(View.VISIBLE);
            tvGoodNum.setText(goodNum + "");
            if (isAnimate) {
                // Shakes the badge 5 px left and back: 100 ms per pass, 3 repeats with REVERSE, so
                // 4 passes in all.
                TranslateAnimation anim = new TranslateAnimation(0, -5, 0, 0);
                anim.setInterpolator(new OvershootInterpolator());
                anim.setDuration(100);
                anim.setRepeatCount(3);
                anim.setRepeatMode(Animation.REVERSE);
                tvGoodNum.startAnimation(anim);
            }
        } else {
            // With an empty cart, every listed row's count is reset to 0 and redrawn so no row
            // keeps a stale quantity.
            for (GoodsInfoBean info : goodsList) {
                info.setNum(0);
            }
            goodsAdapter.updateItems(goodsList);
            tvGoodNum.setVisibility(View.GONE);
        }
    }

    private void initSearchListeners() {
        setHeaderTitle("搜索");
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = etSearchContent.getText().toString().trim();
                if (keyword == null || keyword.length() <= 0) {
                    llySeacthResult.setVisibility(View.GONE);
                    llySearchKey.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Fires for the keyboard's search action or a hardware Enter; event is null for
                // plain IME actions, hence the check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    keyword = etSearchContent.getText().toString().trim();
                    hideKeyboard(imbSeatch);
                    if (TextUtils.isEmpty(keyword)) {
                        showToast("请输入关键字");
                    } else {
                        saveHistory();
                        goodsList.clear();
                        goodsAdapter.updateItems(goodsList);
                        llySearchKey.setVisibility(View.GONE);
                        llySeacthResult.setVisibility(View.VISIBLE);
                        searchGoods(keyword);
                        handled = true;
                    }
                }
                // Returns true only when a search actually started, so an empty keyword leaves the
                // event to the system after the toast.
                return handled;
            }
        });
    }

    /**
     * A keyword is inserted only when hasData reports it absent, so repeated searches add no
     * duplicate rows; queryData with an empty string and the history views runs only after an
     * insert.
     */
    private void saveHistory() {
        if (!historyManager.hasData(keyword)) {
            historyManager.insertData(keyword);
            historyManager.queryData("", historyAdapter, listHistory, llyHistory);
        }
    }

    /**
     * Always asks for page "1"; paging is not requested here. The pending call, whether a search
     * or the hot-key load, is cancelled first so an older response cannot overwrite the newer
     * list.
     */
    private void searchGoods(String keyword) {
        if (currentCall != null && !currentCall.isCanceled()) {
            currentCall.cancel();
        }
        listHistory.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("token", SharedPrefs.getToken(this));
        params.put("coo_id", SharedPrefs.getCooIdOnly(this));
        params.put("keyword", keyword);
        params.put("sortby", sortBy);
        params.put("page", "1");
        HttpCaller httpCaller = new HttpCaller(this);
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onSuccess(String content) {
                Logger.logError("SearchActivity", "search-content=" + content);
                // The callback replaces the goodsList reference, which the result row click
                // listener then indexes.
                GoodsListBean listBean = JSON.parseObject(content, GoodsListBean.class);
                // An empty or missing data list empties goodsList, so the no-data panel shows.
                if (listBean.getData() != null && listBean.getData().size() > 0) {
                    goodsList = listBean.getData();
                } else {
                    goodsList = new ArrayList<>();
                }
                if (goodsList.size() > 0) {
                    llyList.setVisibility(View.VISIBLE);
                    // Copies cart quantities onto matching result rows by id, scanning every cart
                    // entry against every row; rows not in the cart keep the count the server
                    // sent.
                    if (cartList != null && cartList.size() > 0) {
                        for (int j = 0; j < cartList.size(); j++) {
                            GoodsInfoBean cartGoods = cartList.get(j);
                            for (int i = 0; i < goodsList.size(); i++) {
                                if (cartGoods.getId().equals(goodsList.get(i).getId())) {
                                    goodsList.get(i).setNum(cartGoods.getNum());
                                }
                            }
                        }
                    }
                    goodsAdapter.updateItems(goodsList);
                    llyNoData.setVisibility(View.GONE);
                    // Called without animation because loading results does not change the cart.
                    refreshCartBadge(false);
                } else {
                    llyNoData.setVisibility(View.VISIBLE);
                    llyList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(StatusBean statusBean) {
                // Errors only show a toast when there is a message; the panels and list stay as
                // they were.
                if (!TextUtils.isEmpty(statusBean.getMsg())) {
                    showToast(statusBean.getMsg());
                }
            }
        });
        currentCall = httpCaller.get(ApiUrls.SEARCH_URL, params);
    }

    private void initHotKeys() {
        hotKeys = new ArrayList<>();
        hotKeyAdapter = new HotKeyAdapter(this, R.layout.search_hotkey_list_item, hotKeys);
        hotKeyGridview.setAdapter(hotKeyAdapter);
        hotKeyGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taking the text from the adapter rather than the edit box means the search does
                // not wait for the text watcher.
                keyword = hotKeyAdapter.getItem(position);
                etSearchContent.setText(keyword);
                Editable etext = etSearchContent.getText();
                Selection.setSelection(etext, etext.length());
                goodsList.clear();
                goodsAdapter.updateItems(goodsList);
                saveHistory();
                searchGoods(keyword);
                hideKeyboard(hotKeyGridview);
                llySearchKey.setVisibility(View.GONE);
                llySeacthResult.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Creates goodsList, cartList and goodsAdapter, which the search, badge and intent paths all
     * rely on. onCreate calls it after loadHotKeys, so those fields must exist before any network
     * callback runs.
     */
    private void initGoodsList() {
        goodsList = new ArrayList<>();
        cartList = new ArrayList<>();
        if (SharedPrefs.getShopGoods(this) != null) {
            cartList = SharedPrefs.getShopGoods(this);
        }
        goodsAdapter = new TypeGoodsAdapter(this, R.layout.list_good_item, goodsList);
        goodsAdapter.setListener(new GoodsClickListener() {
            @Override
            public void onAddClick(GoodsInfoBean goodsInfoBean, TextView tvNumber, ImageView ivSubtract) {
                // Stock 0 returns silently. Stock that is negative or equal to the row's count
                // shows the stock message. Limit is parsed from a String with Integer.parseInt,
                // which throws on non-numeric text. A limit above 0 that equals the count, or a
                // limit of exactly 0, shows the limit dialog; a negative limit falls through to
                // adding.
                if (goodsInfoBean.getStock() != 0) {
                    if (goodsInfoBean.getStock() <= 0 || goodsInfoBean.getStock() == goodsInfoBean.getNum()) {
                        showLimitDialog(Integer.parseInt(goodsInfoBean.getLimit()), "商品库存不足");
                        return;
                    }
                    // Example: limit "3" and count 3 blocks the add with "每人限购3件"; limit "3" and
                    // count 1 continues to the cart update.
                    if (Integer.parseInt(goodsInfoBean.getLimit()) > 0 && goodsInfoBean.getNum() == Integer.parseInt(goodsInfoBean.getLimit())) {
                        showLimitDialog(Integer.parseInt(goodsInfoBean.getLimit()), "");
                        return;
                    } else if (Integer.parseInt(goodsInfoBean.getLimit()) == 0) {
                        showLimitDialog(Integer.parseInt(goodsInfoBean.getLimit()), "");
                        return;
                    } else {
                        if (cartList != null && cartList.size() > 0) {
                            boolean isExist = false;
                            for (GoodsInfoBean shopInfoBean : cartList) {
                                // An existing entry is replaced by this row's bean with count one
                                // above the cart's, and moved to the end. Breaking right after the
                                // remove and add ends the for-each before its iterator notices the
                                // change.
                                if (shopInfoBean.getId().equals(goodsInfoBean.getId())) {
                                    goodsInfoBean.setNum(shopInfoBean.getNum() + 1);
                                    cartList.remove(shopInfoBean);
                                    cartList.add(goodsInfoBean);
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                goodsInfoBean.setNum(goodsInfoBean.getNum() + 1);
                                cartList.add(goodsInfoBean);
                            }
                        } else {
                            goodsInfoBean.setNum(goodsInfoBean.getNum() + 1);
                            cartList.add(goodsInfoBean);
                        }
                    }
                } else {
                    return;
                }
                // The whole cart is saved to SharedPrefs before MainActivity is sent message 33
                // (34 on remove), so its handler reads the new list.
                SharedPrefs.saveShopGoods(SearchActivity.this, cartList);
                Logger.logError("SearchActivity", "plus-save-size=" + SharedPrefs.getShopGoods(SearchActivity.this).size());
                MainActivity.messageHandler.sendEmptyMessage(33);
                if (goodsInfoBean.getNum() > 0) {
                    ivSubtract.setVisibility(View.VISIBLE);
                    tvNumber.setText(goodsInfoBean.getNum() + "");
                }
                refreshCartBadge(true);
            }

            @Override
            public void onRemoveClick(GoodsInfoBean goodsInfoBean, TextView tvNumber, ImageView ivSubtract) {
                // Only an entry with a positive count is decremented. Reaching 0 removes the entry
                // and hides the minus button; otherwise the cart entry gets the new count. The
                // break follows the removal so iteration stops before the list is touched again.
                for (GoodsInfoBean shopInfoBean : cartList) {
                    if (shopInfoBean.getId().equals(goodsInfoBean.getId()) && shopInfoBean.getNum() > 0) {
                        goodsInfoBean.setNum(shopInfoBean.getNum() - 1);
                        if (goodsInfoBean.getNum() == 0) {
                            tvNumber.setText("");
                            ivSubtract.setVisibility(View.GONE);
                            cartList.remove(shopInfoBean);
                        } else {
                            tvNumber.setText(goodsInfoBean.getNum() + "");
                            ivSubtract.setVisibility(View.VISIBLE);
                            shopInfoBean.setNum(goodsInfoBean.getNum());
                        }
                        break;
                    }
                }
                // Saves and notifies even when no cart entry matched, leaving the stored cart
                // unchanged.
                SharedPrefs.saveShopGoods(SearchActivity.this, cartList);
                MainActivity.messageHandler.sendEmptyMessage(34);
                refreshCartBadge(true);
            }
        });

        mListView.getRefreshableView().setAdapter(goodsAdapter);
        mListView.setDownOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchGoods(keyword);
                mListView.onRefreshComplete();
            }
        });
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list's first row is the pull-to-refresh header
                int positionDetail = position - 1;
                if (positionDetail >= 0) {
                    // The detail screen gets the row's id, image and current cart count so it can
                    // open with the same quantity.
                    SharedPrefs.saveViewPagerFlag(SearchActivity.this, true);
                    Intent intent = new Intent(SearchActivity.this, GoodsActivity.class);
                    intent.putExtra("COO_ID", SharedPrefs.getCooIdOnly(SearchActivity.this));
                    intent.putExtra("GID", goodsList.get(positionDetail).getId());
                    intent.putExtra("IMG", goodsList.get(positionDetail).getImg());
                    intent.putExtra("GOOD_NUMBER", goodsList.get(positionDetail).getNum());
                    startActivity(intent);
                }
            }
        });
    }

    private void initHistory() {
        // database is passed as it stands; HistoryDBManager receives the helper created in the
        // constructor.
        historyManager = new HistoryDBManager(this, database, historyHelper);
        historyManager.queryData("", historyAdapter, listHistory, llyHistory);
        listHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the label from the row's hot_key view, the same id HotKeyAdapter binds,
                // and puts it in the edit box.
                String key = ((TextView) view.findViewById(R.id.hot_key)).getText().toString();
                etSearchContent.setText(key);
                Editable etext = etSearchContent.getText();
                Selection.setSelection(etext, etext.length());
                goodsList.clear();
                goodsAdapter.updateItems(goodsList);
                searchGoods(keyword);
                hideKeyboard(hotKeyGridview);
                llySearchKey.setVisibility(View.GONE);
                llySeacthResult.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Clears every tab's underline and colour; each sort case then highlights only its own tab.
     */
    private void resetTypeTabs() {
        lineDefault.setVisibility(View.GONE);
        lineSales.setVisibility(View.GONE);
        linePrice.setVisibility(View.GONE);
        tvTypeStand.setTextColor(getResources().getColor(R.color.ct2_444a59));
        tvTypeSeals.setTextColor(getResources().getColor(R.color.ct2_444a59));
        tvTypeMoney.setTextColor(getResources().getColor(R.color.ct2_444a59));
    }

    @OnClick({R.id.iv_back, R.id.imb_seatch, R.id.fab, R.id.tv_type_stand, R.id.tv_type_seals, R.id.tv_type_money,
            R.id.tv_clear, R.id.rly_hot, R.id.rly_history})
    public void onClick(View view) {
        // Every button first refreshes keyword from the box, so sort tabs re-run the search with
        // whatever text is currently typed.
        keyword = etSearchContent.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fab:
                startActivity(new Intent(this, ShoppingBagActivity.class));
                // Finishes this screen after opening the shopping bag, so Back from the bag skips
                // the search page.
                finish();
                break;
            case R.id.imb_seatch:
                keyword = etSearchContent.getText().toString().trim();
                hideKeyboard(imbSeatch);
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入关键字");
                } else {
                    saveHistory();
                    goodsList.clear();
                    goodsAdapter.updateItems(goodsList);
                    llySearchKey.setVisibility(View.GONE);
                    llySeacthResult.setVisibility(View.VISIBLE);
                    searchGoods(keyword);
                }
                break;
            case R.id.rly_hot:
                // isShown is false when an ancestor is hidden too, so a panel under a hidden
                // parent flips to VISIBLE on the next tap.
                if (hotKeyGridview.isShown()) {
                    hotKeyGridview.setVisibility(View.GONE);
                    imageHotArrow.setBackgroundResource(R.mipmap.icon_order_arrows_down);
                } else {
                    hotKeyGridview.setVisibility(View.VISIBLE);
                    imageHotArrow.setBackgroundResource(R.mipmap.icon_order_arrow_up);
                }
                break;
            case R.id.rly_history:
                if (listHistory.isShown()) {
                    listHistory.setVisibility(View.GONE);
                    imageHistoryArrow.setBackgroundResource(R.mipmap.icon_order_arrows_down);
                } else {
                    listHistory.setVisibility(View.VISIBLE);
                    imageHistoryArrow.setBackgroundResource(R.mipmap.icon_order_arrow_up);
                }
                break;
            case R.id.tv_clear:
                // Deletes all history rows, re-queries the history views, then hides the section.
                historyManager.deleteData();
                historyManager.queryData("", historyAdapter, listHistory, llyHistory);
                llyHistory.setVisibility(View.GONE);
                break;
            case R.id.tv_type_stand:
                resetTypeTabs();
                sortBy = "";
                searchGoods(keyword);
                lineDefault.setVisibility(View.VISIBLE);
                priceArrow.setVisibility(View.GONE);
                sealArrow.setVisibility(View.GONE);
                tvTypeStand.setTextColor(getResources().getColor(R.color.green_text));
                break;
            case R.id.tv_type_seals:
                resetTypeTabs();
                // Starts at "sales", so the first tap sends "-sales" with the down arrow and the
                // next sends "sales" with the up arrow; price toggles the same way from "price".
                if (salesSort.equals("sales")) {
                    salesSort = "-sales";
                    sealArrow.setImageResource(R.mipmap.icon_arrow_down);
                } else if (salesSort.equals("-sales")) {
                    salesSort = "sales";
                    sealArrow.setImageResource(R.mipmap.icon_arrow_up);
                }
                sortBy = salesSort;
                searchGoods(keyword);
                lineSales.setVisibility(View.VISIBLE);
                priceArrow.setVisibility(View.GONE);
                sealArrow.setVisibility(View.VISIBLE);
                tvTypeSeals.setTextColor(getResources().getColor(R.color.green_text));
                break;
            case R.id.tv_type_money:
                resetTypeTabs();
                if (priceSort.equals("price")) {
                    priceSort = "-price";
                    priceArrow.setImageResource(R.mipmap.icon_arrow_down);
                } else if (priceSort.equals("-price")) {
                    priceSort = "price";
                    priceArrow.setImageResource(R.mipmap.icon_arrow_up);
                }
                sortBy = priceSort;
                searchGoods(keyword);
                linePrice.setVisibility(View.VISIBLE);
                priceArrow.setVisibility(View.VISIBLE);
                sealArrow.setVisibility(View.GONE);
                tvTypeMoney.setTextColor(getResources().getColor(R.color.green_text));
                break;
        }
    }

    /**
     * Shares currentCall with searchGoods and passes null params. Both success and error lead to
     * handleIntentSearch, so an intent-driven search starts only after the hot keys settle.
     */
    private void loadHotKeys() {
        if (currentCall != null && !currentCall.isCanceled()) {
            currentCall.cancel();
        }
        HttpCaller httpCaller = new HttpCaller(this);
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onSuccess(String content) {
                Logger.logError("SearchActivity", "hotkey-content=" + content);
                HotKeyBean hotKeyBean = JSON.parseObject(content, HotKeyBean.class);
                hotKeyAdapter.updateItems(hotKeyBean.getData());
                handleIntentSearch();
            }

            @Override
            public void onError(StatusBean statusBean) {
                if (!TextUtils.isEmpty(statusBean.getMsg())) {
                    showToast(statusBean.getMsg());
                }
                handleIntentSearch();
            }
        });
        currentCall = httpCaller.get(ApiUrls.HOT_WORDS_URL, null);
    }

    /**
     * Binds each hot-key string into the row's hot_key text view; history rows are read back
     * through the same id.
     */
    private class HotKeyAdapter extends SimpleAdapter<String> {
        public HotKeyAdapter(Context context, int layoutResId, List<String> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(int position, ViewHolder viewHolder, String item) {
            viewHolder.setText(R.id.hot_key, item);
        }
    }

    /**
     * Order matters: ButterKnife.bind must come before any view use, and initHistory must precede
     * initHotKeys because hot-key clicks call saveHistory.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initSearchListeners();
        initHistory();
        initHotKeys();
        loadHotKeys();
        initGoodsList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge shakes only when returning to the result panel, where the cart may have
        // changed elsewhere; on the keyword panel it updates quietly.
        if (llySearchKey.isShown()) {
            refreshCartBadge(false);
        } else {
            refreshCartBadge(true);
        }
    }
}
