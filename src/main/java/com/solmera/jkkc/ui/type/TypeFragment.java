/*
 * Shows a two-pane catalogue: a category list and, for the selected category, a pull-to-refresh
 * list of goods that can be sorted by default, sales or price and added to or removed from a cart.
 * onCreateView binds the views, builds the goods adapter and its handlers, then requests the
 * categories. When the categories arrive, the first one is selected and its goods are requested.
 * Each goods response is merged with cartList by id so items already in the cart show their
 * counts. selectedIndex, sortBy and categoryList carry the current selection between the category
 * taps, sort headers, refreshes and selectCategory, and a single httpCall field holds the latest
 * request so a new request cancels the previous one.
 */
package com.solmera.jkkc.ui.type;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.CategoryAdapter;
import com.solmera.jkkc.adapter.TypeGoodsAdapter;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;
import com.solmera.jkkc.model.CategoryBean;
import com.solmera.jkkc.model.CategoryInfo;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.model.GoodsListBean;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.base.BaseFragment;
import com.solmera.jkkc.ui.shopping.CartFlyAnimator;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshBase;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeFragment extends BaseFragment {

    @BindView(R.id.type_listview)
    ListView typeListView;

    @BindView(R.id.list_content)
    PullToRefreshListView listContent;

    @BindView(R.id.tv_type_stand)
    TextView tvTypeStand;
    @BindView(R.id.tv_type_seals)
    TextView tvTypeSeals;
    @BindView(R.id.tv_type_money)
    TextView tvTypeMoney;

    @BindView(R.id.view_line1)
    View lineDefault;
    @BindView(R.id.view_line2)
    View lineSales;
    @BindView(R.id.view_line3)
    View linePrice;
    @BindView(R.id.image_type_search)
    AppCompatImageView imageTypeSearch;
    @BindView(R.id.image_price_arrow)
    ImageView priceArrow;
    @BindView(R.id.iamge_seal_arrow)
    ImageView sealArrow;
    @BindView(R.id.lly_no_data)
    LinearLayout llyNoData;

    private LayoutInflater inflater;
    private Dialog limitDialog;

    private int page = 1;
    /**
     * The latest request, categories or goods; loadGoods and loadCategories both cancel it before
     * starting another.
     */
    private okhttp3.Call httpCall;
    private List<CategoryInfo> categoryList;
    /**
     * goodsList is what the adapter shows for the current category; cartList holds the cart
     * entries, read from SharedPrefs and changed in place by the add and remove handlers, and its
     * counts are copied onto matching goods by id.
     */
    private List<GoodsInfoBean> goodsList, cartList;
    /**
     * Position of the chosen category in categoryList, read whenever a sort tap or pull-down
     * refresh rebuilds the goods request.
     */
    private int selectedIndex = 0;

    private CategoryAdapter categoryAdapter;
    private TypeGoodsAdapter goodsAdapter;
    private CartFlyAnimator cartAnimator;

    /**
     * sortby 参数:
     * "": 默认
     * sales / -sales: 按销量
     * price / -price: 按价格
     */
    private String sortBy = "", salesSort = "sales", priceSort = "price";
    /**
     * Loading footer under the goods list; both goods response handlers hide its loading layout.
     */
    private View footerView;
    /**
     * Kept across view recreation so onCreateView inflates the layout only once per fragment
     * instance.
     */
    private View rootView;

    public static TypeFragment newInstance() {
        return new TypeFragment();
    }

    /**
     * 商品限购dialog
     */
    private void showLimitDialog(int limit, String message) {

        // A new dialog is built on each call, and with cancel and outside touch disabled the OK
        // button is the only way to close it.
        limitDialog = new Dialog(getActivity(), R.style.Dialog);
        limitDialog.setContentView(R.layout.dialog_limit);
        limitDialog.setCanceledOnTouchOutside(false);
        limitDialog.setCancelable(false);

        Button button = (Button) limitDialog.findViewById(R.id.btn_ok);
        TextView tvLimitNum = (TextView) limitDialog.findViewById(R.id.tv_limit_num);

        // Any non-empty message shows the stock-shortage text whatever the limit; otherwise limit
        // 0 shows the already-bought text, and a positive limit, say 3, shows a per-person limit
        // of 3.
        if (!TextUtils.isEmpty(message)) {
            tvLimitNum.setText("商品库存不足");
        } else {
            if (limit == 0) {
                tvLimitNum.setText("亲，此商品为限购商品，您已买过，不能重复购买");
            } else {
                tvLimitNum.setText("每人限购" + limit + "件");
            }
        }
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                limitDialog.dismiss();
            }
        });
        limitDialog.show();
    }

    /**
     * Requests one page of goods for a category and sort, then replaces goodsList with the
     * response, reapplies cart counts and updates the adapter and the empty-state view.
     */
    private void loadGoods(String cid, String sorts, int page) {

        // Abandons the previous request, which may be for another category, another sort or the
        // categories themselves, before this one starts.
        if (httpCall != null && !httpCall.isCanceled())
            httpCall.cancel();

        Map<String, String> params = new HashMap<>();
        params.put("token", SharedPrefs.getToken(getActivity()));
        params.put("coo_id", SharedPrefs.getCooIdOnly(getActivity()));
        params.put("cid", cid);
        params.put("sortby", sorts);
        params.put("page", page + "");

        HttpCaller hc = new HttpCaller(getActivity());
        hc.setResultCallback(new HttpCaller.ResultCallback() {
            // Both outcomes hide the footer's loading layout and end the pull-to-refresh state so
            // the list is not left showing a load in progress.
            @Override
            public void onError(StatusBean sb) {
                footerView.findViewById(R.id.layout_loading).setVisibility(View.GONE);
                listContent.onRefreshComplete();
            }

            @Override
            public void onSuccess(String body) {
                footerView.findViewById(R.id.layout_loading).setVisibility(View.GONE);
                listContent.onRefreshComplete();
                Logger.logError("TypeFragment", "good-content=" + body);
                GoodsListBean goodsListBean = JSON.parseObject(body, GoodsListBean.class);
                // A response without data becomes an empty list, which leads to the no-data branch
                // below.
                goodsList = goodsListBean.getData() != null ? goodsListBean.getData() : new ArrayList<GoodsInfoBean>();

                // Nested match by id: each cart entry's count is copied to every goods item with
                // the same id, so a cart entry with num 2 sets num 2 on that item; goods not in
                // the cart keep the num from the response.
                if (cartList != null && cartList.size() > 0) {

                    for (int i = 0; i < cartList.size(); i++) {
                        GoodsInfoBean cartGoods = cartList.get(i);
                        for (int j = 0; j < goodsList.size(); j++) {
                            if (cartGoods.getId().equals(goodsList.get(j).getId())) {
                                goodsList.get(j).setNum(cartGoods.getNum());
                            }
                        }
                    }
                }
                goodsAdapter.updateItems(goodsList);
                // An empty result hides the list and shows the no-data layout; any goods bring the
                // list back.
                if (goodsList != null && goodsList.size() > 0) {
                    llyNoData.setVisibility(View.GONE);
                    listContent.setVisibility(View.VISIBLE);
                } else {
                    llyNoData.setVisibility(View.VISIBLE);
                    listContent.setVisibility(View.GONE);
                }
            }
        });
        httpCall = hc.get(ApiUrls.GOODS_URL, params);
    }

    /**
     * Installs the category adapter, loads the goods of the first entry and handles taps;
     * categories must be non-empty because index 0 is read directly.
     */
    private void showCategories(List<CategoryInfo> categories) {
        categoryAdapter = new CategoryAdapter(getActivity(), R.layout.type_catogary_list_item, categories);
        typeListView.setAdapter(categoryAdapter);
        typeListView.setSelection(0);

        loadGoods(categories.get(0).getId(), "", 1);

        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The shown goods are cleared at once so the previous category's items do not stay
                // visible while the new one loads.
                goodsList.clear();
                goodsAdapter.updateItems(goodsList);

                // flag marks the tapped row and verFlag is set on every row after it; tapping
                // position 1 of 4 leaves flag on row 1 and verFlag on rows 2 and 3.
                for (int j = 0; j < categories.size(); j++) {
                    categories.get(j).setFlag(false);
                    categories.get(j).setVerFlag(false);

                    if (position == j) {
                        categories.get(j).setFlag(true);
                    }

                    if (j > position) {
                        categories.get(j).setVerFlag(true);
                    }
                }
                categoryAdapter.setInfos(categories);
                categoryAdapter.notifyDataSetChanged();

                // Loads page 1 with the default sort "" and then records the position for later
                // sorts and refreshes.
                loadGoods(categories.get(position).getId(), "", 1);
                selectedIndex = position;
            }
        });
    }

    /**
     * Creates the lists and goods adapter and wires the cart handlers, the loading footer,
     * pull-down refresh and item taps; it uses listContent, so it must run after ButterKnife
     * binding.
     */
    private void initGoodsList() {
        goodsList = new ArrayList<>();
        cartList = new ArrayList<>();
        // When a cart was saved earlier with saveShopGoods it replaces the empty list, so those
        // counts appear on matching goods.
        if (SharedPrefs.getShopGoods(getActivity()) != null) {
            cartList = SharedPrefs.getShopGoods(getActivity());
        }

        goodsAdapter = new TypeGoodsAdapter(getActivity(), R.layout.list_good_item, goodsList);
        goodsAdapter.setListener(new GoodsClickListener() {
            /**
             * 商品添加到购物车
             * @param item
             */
            @Override
            public void onAddClick(GoodsInfoBean item, TextView number, ImageView iv) {
                // Checks run in order: stock 0 ignores the tap silently, negative stock or a count
                // already equal to stock shows the stock message, and only then is the purchase
                // limit checked.
                if (item.getStock() == 0) {
                    return;
                }

                if (item.getStock() < 0 || item.getStock() == item.getNum()) {
                    showLimitDialog(Integer.parseInt(item.getLimit()), "商品库存不足");
                    return;
                }

                // getLimit is a string parsed on each use, so a non-numeric value throws
                // NumberFormatException. A positive limit blocks once num reaches it, as with
                // limit 2 and num 2; a limit of 0 blocks every add, and a negative limit falls
                // through with no cap.
                if (Integer.parseInt(item.getLimit()) > 0) {
                    // 限购
                    int limit = Integer.parseInt(item.getLimit());
                    //当前数量已达到限购数量，则不能继续添加
                    if (item.getNum() == limit) {
                        showLimitDialog(Integer.parseInt(item.getLimit()), "");
                        return;
                    }
                } else {
                    // 限购
                    int limit = Integer.parseInt(item.getLimit());
                    //限购数量为零，则不能继续添加
                    if (limit == 0) {
                        showLimitDialog(Integer.parseInt(item.getLimit()), "");
                        return;
                    }
                }

                // If the item is already in cartList, both objects get the cart count plus one;
                // otherwise the item object itself is appended with its count raised by one, so it
                // is then the cart entry too.
                boolean inCart = false;
                if (cartList != null && cartList.size() > 0) {
                    for (GoodsInfoBean cartGoods : cartList) {
                        if (cartGoods.getId().equals(item.getId())) {
                            inCart = true; //表示有重复的
                            item.setNum(cartGoods.getNum() + 1);
                            cartGoods.setNum(item.getNum());
                            break;
                        }
                    }
                }
                if (inCart == false) {
                    item.setNum(item.getNum() + 1);
                    cartList.add(item);
                }
                // Shows the icon and the new count, for example "3".
                if (item.getNum() > 0) {
                    iv.setVisibility(View.VISIBLE);
                    number.setText(item.getNum() + "");
                }
                // A new animator is built on every add and kept in cartAnimator so onLowMemory can
                // remove its views.
                cartAnimator = new CartFlyAnimator(getActivity(), cartList);
                // The animation starts at the count view and ends at the cart number view that
                // MainActivity holds in a static field.
                cartAnimator.flyToCart(number, MainActivity.goodNumView);
            }

            @Override
            public void onRemoveClick(GoodsInfoBean item, TextView number, ImageView iv) {
                // Only the matching cart entry is changed, and the break right after it ends the
                // for-each, so removing that entry does not lead to further iteration. A count of
                // 1 drops to 0, clears the text, hides the icon and removes the entry; higher
                // counts just decrease by one.
                for (GoodsInfoBean cartGoods : cartList) {
                    if (cartGoods.getId().equals(item.getId())) {
                        if (cartGoods.getNum() > 0) {
                            item.setNum(cartGoods.getNum() - 1);
                            if (item.getNum() == 0) {
                                number.setText("");
                                iv.setVisibility(View.GONE);
                                cartList.remove(cartGoods);
                            } else {
                                number.setText(item.getNum() + "");
                                iv.setVisibility(View.VISIBLE);
                                cartGoods.setNum(item.getNum());
                            }
                            break;
                        }
                    }
                }
                // The cart is saved after every remove tap, even one that matched nothing, and
                // then MainActivity's static handler is notified.
                SharedPrefs.saveShopGoods(getActivity(), cartList);
                MainActivity.messageHandler.sendEmptyMessage(34);
            }
        });

        // Any earlier footer is removed before the new one is added, so repeated calls keep one
        // footer; it is added before setAdapter, which older ListView versions require.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_loading_footer, null);
        listContent.getRefreshableView().removeFooterView(footerView);
        footerView = view;
        listContent.getRefreshableView().addFooterView(view);
        listContent.getRefreshableView().setAdapter(goodsAdapter);

        listContent.setDownOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() { //下拉刷新
                // Before categories arrive there is nothing to reload, so the refresh state is
                // just ended; otherwise page 1 of the selected category is reloaded with the
                // current sort.
                if (categoryList != null) {
                    loadGoods(categoryList.get(selectedIndex).getId(), sortBy, 1);
                } else {
                    listContent.onRefreshComplete();
                }
            }
        });

        listContent.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is not a goods row in this list, so taps on it are ignored and position
                // n maps to goodsList index n-1.
                if (position - 1 >= 0) {
                    /** 产品详情 */
                    SharedPrefs.saveViewPagerFlag(getActivity(), true);

                    Intent intent = new Intent(getActivity(), GoodsActivity.class);
                    intent.putExtra("COO_ID", SharedPrefs.getCooIdOnly(getActivity()));
                    intent.putExtra("GID", goodsList.get(position - 1).getId());
                    intent.putExtra("IMG", goodsList.get(position - 1).getImg());
                    intent.putExtra("GOOD_NUMBER", goodsList.get(position - 1).getNum());
                    // Request code 0x101 is matched in onActivityResult.
                    startActivityForResult(intent, 0x101);
                }
            }
        });
    }

    /**
     * Requests the category list; on success the first category gets flag, every later one gets
     * verFlag, and showCategories takes over and starts the first goods load.
     */
    private void loadCategories() {
        if (httpCall != null && !httpCall.isCanceled())
            httpCall.cancel();

        HttpCaller hc = new HttpCaller(getActivity());
        hc.setResultCallback(new HttpCaller.ResultCallback() {

            @Override
            public void onError(StatusBean sb) {

            }

            @Override
            public void onSuccess(String body) {
                Logger.logError("TypeFragment", "categoty-content=" + body);
                categoryList = new ArrayList<>();
                CategoryBean categoryBean = JSON.parseObject(body, CategoryBean.class);
                categoryList = categoryBean.getData();
                // The response must hold at least one category, since index 0 is read without a
                // check.
                categoryList.get(0).setFlag(true);

                for (int i = 0; i < categoryList.size(); i++) {
                    categoryList.get(i).setVerFlag(false);

                    if (i > 0) {
                        categoryList.get(i).setVerFlag(true);
                    }
                }
                showCategories(categoryList);
            }
        });
        httpCall = hc.get(ApiUrls.CATEGORIES_URL, null);
    }

    /**
     * Clears all three sort underlines and restores the plain text colour so the caller can then
     * highlight only the chosen header.
     */
    private void resetSortViews() {

        lineDefault.setVisibility(View.GONE);
        lineSales.setVisibility(View.GONE);
        linePrice.setVisibility(View.GONE);

        tvTypeStand.setTextColor(getActivity().getResources().getColor(R.color.ct2_444a59));
        tvTypeSeals.setTextColor(getActivity().getResources().getColor(R.color.ct2_444a59));
        tvTypeMoney.setTextColor(getActivity().getResources().getColor(R.color.ct2_444a59));
    }

    @OnClick({R.id.tv_type_stand, R.id.tv_type_seals, R.id.tv_type_money, R.id.image_type_search})
    public void onClick(View view) {
        // Sorting needs a selected category, so header taps before the categories have loaded are
        // ignored, while the search icon still works.
        if (categoryList == null && view.getId() != R.id.image_type_search) {
            return;
        }
        switch (view.getId()) {
            /**
             * sort goods by DEFAULT
             */
            case R.id.tv_type_stand:
                resetSortViews();
                sortBy = "";
                // The default sort always reloads page 1 of the selected category.
                loadGoods(categoryList.get(selectedIndex).getId(), sortBy, 1);

                lineDefault.setVisibility(View.VISIBLE);
                priceArrow.setVisibility(View.GONE);
                sealArrow.setVisibility(View.GONE);

                tvTypeStand.setTextColor(getActivity().getResources().getColor(R.color.green_text));
                break;

            /**
             * sort goods by SALES
             */
            case R.id.tv_type_seals:
                // Each tap on the sales header flips between "sales" and "-sales"; the first tap
                // gives "-sales" because the field starts as "sales". The price header works the
                // same way, and each header keeps its own direction between taps.
                resetSortViews();
                if (salesSort.equals("sales")) {
                    salesSort = "-sales";
                    sealArrow.setImageResource(R.mipmap.icon_arrow_down);
                } else if (salesSort.equals("-sales")) {
                    salesSort = "sales";
                    sealArrow.setImageResource(R.mipmap.icon_arrow_up);
                }
                sortBy = salesSort;
                loadGoods(categoryList.get(selectedIndex).getId(), sortBy, 1);
                priceArrow.setVisibility(View.GONE);
                sealArrow.setVisibility(View.VISIBLE);
                lineSales.setVisibility(View.VISIBLE);

                tvTypeSeals.setTextColor(getActivity().getResources().getColor(R.color.green_text));
                break;

            /**
             * sort goods by PRICE
             */
            case R.id.tv_type_money:
                resetSortViews();
                if (priceSort.equals("price")) {
                    priceSort = "-price";
                    priceArrow.setImageResource(R.mipmap.icon_arrow_down);
                } else if (priceSort.equals("-price")) {
                    priceSort = "price";
                    priceArrow.setImageResource(R.mipmap.icon_arrow_up);
                }
                sortBy = priceSort;
                loadGoods(categoryList.get(selectedIndex).getId(), sortBy, 1);
                linePrice.setVisibility(View.VISIBLE);
                priceArrow.setVisibility(View.VISIBLE);
                sealArrow.setVisibility(View.GONE);

                tvTypeMoney.setTextColor(getActivity().getResources().getColor(R.color.green_text));
                break;
            case R.id.image_type_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Fragment 刷新Cart商品数量
     */
    public void refreshGoodsNum() {

        // Re-reads the cart from SharedPrefs so changes made outside this fragment are picked up;
        // a null result keeps the previous cartList.
        if (SharedPrefs.getShopGoods(getActivity()) != null) {
            cartList = SharedPrefs.getShopGoods(getActivity());
        }
        // Every shown count is reset to 0 before counts are copied back by id, so goods no longer
        // in the cart lose their number.
        for (int j = 0; j < goodsList.size(); j++) {
            goodsList.get(j).setNum(0);
        }

        if (cartList != null && cartList.size() > 0) {
            for (int i = 0; i < cartList.size(); i++) {
                GoodsInfoBean cartGoods = cartList.get(i);
                for (int j = 0; j < goodsList.size(); j++) {
                    if (cartGoods.getId().equals(goodsList.get(j).getId())) {
                        goodsList.get(j).setNum(cartGoods.getNum());
                    }
                }
            }
        }
        goodsAdapter.updateItems(goodsList);
    }

    /**
     * 选择指定的 Category, "default" 表示第一个
     */
    public void selectCategory(String cid) {
        // Does nothing until categories have loaded. "default" selects index 0 and replaces cid
        // with its id; any other cid selects the first entry with that id, or index 0 if none
        // matches.
        if (categoryList != null && categoryList.size() != 0) {
            int size = categoryList.size();
            int pos = 0;

            if (!cid.equals("default")) {
                for (int i = 0; i < size; i++) {
                    if (categoryList.get(i).getId().equals(cid)) {
                        pos = i;
                        break;
                    }
                }
            } else {
                cid = categoryList.get(0).getId();
            }

            // Same marking as a tap in the category list: flag on pos and verFlag on every later
            // row.
            for (int j = 0; j < size; j++) {
                categoryList.get(j).setFlag(false);
                categoryList.get(j).setVerFlag(false);

                if (j > pos) {
                    categoryList.get(j).setVerFlag(true);
                }
            }
            categoryList.get(pos).setFlag(true);
            categoryAdapter.setInfos(categoryList);
            categoryAdapter.notifyDataSetChanged();
            // Scrolls the category list to pos and records it as the selection before reloading
            // with the default sort.
            typeListView.setSelection(pos);
            selectedIndex = pos;

            loadGoods(cid, "", 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is reused when the fragment's view is recreated, so inflation happens
        // once, while binding, list setup and the categories request run on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_type, null);
        }

        ButterKnife.bind(this, rootView);

        this.inflater = ((LayoutInflater) getActivity()
                .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE));

        // initGoodsList runs before loadCategories because the categories response calls
        // loadGoods, whose handlers use goodsAdapter and footerView.
        initGoodsList();
        loadCategories();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 从商品详情返回
         */
        //noinspection ResourceType
        if (resultCode == Activity.RESULT_OK) {
            // Handles only RESULT_OK from the details screen started with 0x101, and the host must
            // be a MainActivity for this cast. An "update" extra equal to "1" sets pendingFlag,
            // anything else clears it, and then selectTab(1, 0, "", "") is called.
            MainActivity activity = (MainActivity) getActivity();
            switch (requestCode) {
                case 0x101:
                    if (data != null && (data.getStringExtra("update") != null
                            && data.getStringExtra("update").equals("1"))) {
                        activity.pendingFlag = true;
                    } else {
                        activity.pendingFlag = false;
                    }
                    activity.selectTab(1, 0, "", "");
                    break;
            }
        }
    }

    @Override
    public void onLowMemory() {
        /**
         * 移除购物车动画添加的视图
         */
        if (cartAnimator != null) {
            // Only the most recent animator is reachable through cartAnimator; an exception while
            // clearing its root view is printed and not rethrown.
            try {
                cartAnimator.rootView.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onLowMemory();
        }
    }
}
