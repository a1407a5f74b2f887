/*
 * Builds the home screen as a pull-to-refresh list whose header holds an image carousel, a
 * rotating one-line notice, paged icon grids, a topic list and a featured section that is hidden
 * when empty, with recommended items as the list rows. onCreateView inflates the views and runs
 * the init methods, which create empty adapters; loadHomePage then fetches the home JSON, and
 * bindHomePage fills every adapter from it. Taps on carousel images, notices, topics, featured
 * items and grid icons all go through handleClick, which opens a web page, a goods page or a
 * category tab according to the item's type. Goods and address screens are opened for a result,
 * and onActivityResult reads them back by request codes 273 and 274.
 */
package com.solmera.jkkc.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.FeaturedAdapter;
import com.solmera.jkkc.adapter.GridPagerAdapter;
import com.solmera.jkkc.adapter.NavigationAdapter;
import com.solmera.jkkc.adapter.RecommendAdapter;
import com.solmera.jkkc.adapter.TopicsAdapter;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.model.BroadcastBean;
import com.solmera.jkkc.model.CarouselBean;
import com.solmera.jkkc.model.FeaturedBean;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.model.HomePageBean;
import com.solmera.jkkc.model.NavigationBean;
import com.solmera.jkkc.model.RecommendInfo;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.model.TopicsBean;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.base.BaseFragment;
import com.solmera.jkkc.ui.mine.AddressActivity;
import com.solmera.jkkc.ui.type.GoodsActivity;
import com.solmera.jkkc.ui.type.SearchActivity;
import com.solmera.jkkc.ui.viewwidget.AutoVerticalScrollTextView;
import com.solmera.jkkc.ui.viewwidget.NoScrollListView;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshBase;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;
import com.solmera.jkkc.ui.viewwidget.rollviewpager.RollPagerView;
import com.solmera.jkkc.ui.viewwidget.rollviewpager.adapter.RollPagerAdapter;
import com.solmera.jkkc.ui.viewwidget.rollviewpager.hintview.CircleHintView;
import com.solmera.jkkc.ui.webview.SimpleWebActivity;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private View headerView;
    private View rootView;

    /**
     * Pending home-page request, kept so that a new load or a pull-to-refresh can cancel the one
     * still running.
     */
    private Call homeCall;

    @BindView(R.id.home_listview)
    PullToRefreshListView homeListview;
    @BindView(R.id.ll_location)
     RelativeLayout llyLocation;
    @BindView(R.id.tv_location)
     TextView tvLocation;
    @BindView(R.id.lly_search)
     LinearLayout searchView;
    @BindView(R.id.rly_title)
     RelativeLayout titleView;
    private RollPagerView rollPagerView;
    private CarouselAdapter carouselAdapter;
    private List<CarouselBean> carousels;

    /**
     * Backs the list rows; a row tap at list position p reads index p - 2 from it.
     */
    private List<RecommendInfo> recommendList;
    private RecommendAdapter recommendAdapter;
    private HomePageBean homePageBean;
    private String hotSearch = "";

    private ViewPager menuViewPager;
    private GridPagerAdapter menuAdapter;
    private List<GridView> menuPages;

    private NoScrollListView topicListView;
    private List<TopicsBean> topics;
    private TopicsAdapter topicAdapter;

    private NoScrollListView featuredListView;
    private List<FeaturedBean> featuredList;
    private FeaturedAdapter featuredAdapter;

    /**
     * Loop flag for broadcastThread. onCreateView sets it to true and onDestroyView sets it to
     * false, which ends the loop after the current 5-second sleep.
     */
    private boolean autoScrolling = true;
    private Thread broadcastThread;
    /**
     * Index of the notice on screen, counted from 0. The notice click handler takes it modulo the
     * broadcast count to pick the tapped item, and a refresh does not reset it.
     */
    private int broadcastIndex = 0;
    private List<BroadcastBean> broadcasts;

    private LinearLayout featuredContainer;
    private TextView featuredTitle;
    private AutoVerticalScrollTextView autoScrollText;

    public HomeFragment() {
    }

    public static HomeFragment newInstance(){
        return new HomeFragment();
    }
    /**
     * 广播消息处理的Handler
     */
    private Handler broadcastHandler = new Handler() {
        // Created with the no-argument Handler constructor, so messages run on the looper of the
        // thread that constructed the fragment, not on broadcastThread. The only message used is
        // 199, sent every 5 seconds.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 199:
                    autoScrollText.next();

                    // Advances to the next notice and wraps at the list size. With 3 broadcasts
                    // the index goes to 1 and 2, showing items 1 and 2; at 3 it shows item 3 % 3 =
                    // 0 and resets to 0, so the next tick shows item 1 again.
                    broadcastIndex++;
                    if(broadcasts!=null&&broadcasts.size()>0){
                        autoScrollText.setText(broadcasts.get(broadcastIndex%broadcasts.size()).getText());
                        if(broadcastIndex==broadcasts.size()){
                            broadcastIndex=0;                      }
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 将list切分为多个子List以page分页
     */
    public static <T> List<List<T>> partition(List<T> source, int page) {
        List<List<T>> result = new ArrayList<List<T>>();
        if (source == null || page <= 0) {
            return result;
        }
        // Pages are subList views of source, not copies. A size of 19 with page 8 gives full pages
        // [0,8) and [8,16) plus a remainder page [16,19). A list no longer than page, including an
        // empty one, comes back as a single page holding source itself.
        int size = source.size();
        if (size <= page) {
            result.add(source);
        } else {
            int multiples = size / page;
            int remainder = size % page;
            for (int i = 0; i < multiples; i++) {
                result.add(source.subList(i * page, page * (i + 1)));
            }
            if (remainder > 0) {
                result.add(source.subList(size - remainder, size));
            }
        }
        return result;
    }

    /**
     * Opens the target of a tapped item. Each caller here passes one non-null item; if several
     * were non-null, the first in the order broadcast, carousel, topic, featured, navigation would
     * win. carouselIndex matters only for a carousel tap, where it picks the entry in carousels
     * whose link is used for the cart lookup.
     */
    private void handleClick(BroadcastBean broadcast, CarouselBean carousel, TopicsBean topic, FeaturedBean featured, NavigationBean navigation, int carouselIndex) {
        String type = "";
        String link = "";
        String cooId;
        String gId = "";
        String img = "";
        if(broadcast!=null){
           type = broadcast.getType();
           link = broadcast.getLink();
           // For a broadcast, the link also serves as the goods id for the cart lookup below.
           gId = broadcast.getLink();

        }else if(carousel!=null){
            type = carousel.getType();
            link = carousel.getLink();
            img = carousel.getImg();
            gId = carousels.get(carouselIndex).getLink();

        }else if(topic!=null){
            type = topic.getType();
            link = topic.getLink();
            img = "";
            gId = topic.getLink();

        }else if(featured!=null){
            type = featured.getTopics().getType();
            link = featured.getTopics().getLink();
            img = "";
            gId = featured.getTopics().getLink();
          }else if(navigation!=null){
            type = navigation.getType();
            link = navigation.getLink();
            img = "";
            gId = navigation.getLink();
        }

        // type must not be null, because a switch on a null String throws NullPointerException. An
        // empty or unknown type, as when every item is null, matches no case and does nothing.
        switch (type){
            case "link":
                Intent intent = new Intent(getActivity(), SimpleWebActivity.class);
                intent.putExtra("url", link);
                startActivity(intent);

                break;
            case "goods":
                // Opens the goods page with link as the goods id and seeds GOOD_NUMBER with the
                // quantity already in the saved cart for gId, or 0 if there is none. Request code
                // 273 lets onActivityResult react to the returned code.
                SharedPrefs.saveViewPagerFlag(getActivity(), true);
                Intent goodsIntent = new Intent(getActivity(), GoodsActivity.class);
                cooId = SharedPrefs.getCooIdOnly(getActivity());
                goodsIntent.putExtra("COO_ID", cooId);
                goodsIntent.putExtra("GID", link);
                goodsIntent.putExtra("IMG", img);
                int goodNumber = 0;
                List<GoodsInfoBean> goods = SharedPrefs.getShopGoods(getActivity());
                if (goods != null && goods.size() > 0) {
                    for (GoodsInfoBean good : goods) {
                        if (good.getId().equals(gId)) {
                            goodNumber = good.getNum();
                            break;
                        }
                    }
                }
                goodsIntent.putExtra("GOOD_NUMBER",goodNumber);
                startActivityForResult(goodsIntent, 273);
                break;
           // Switches MainActivity to tab 1 and passes link along; the cast requires that this
           // fragment is hosted by MainActivity.
           case "category":
                ((MainActivity)getActivity()).selectTab(1,0,link,"");
                break;
        }


    }

    /**
     * Replaces every header section and the recommend rows with the parsed response, and
     * homePage.getData() must be non-null. It runs again on each refresh, so each section is
     * rebuilt rather than appended to.
     */
    private void bindHomePage(final HomePageBean homePage) {
        // hotSearch
        hotSearch = homePage.getData().getHot_search();
        // carousel
        carousels = homePage.getData().getCarousel();//得到轮播图的集合
        carouselAdapter.setCarousels(carousels);//传进轮播图的集合
        // Hides the carousel when the response has no images; the adapter still receives the list
        // first.
        if(carousels==null||carousels.size()==0){
            rollPagerView.setVisibility(View.GONE);
        }else {
            rollPagerView.setVisibility(View.VISIBLE);
            carouselAdapter.notifyDataSetChanged();
        }

        //broadcast
        broadcasts = homePage.getData().getBroadcast();
        // Shows the first notice at once, or clears the text when there are none. Ticks then
        // continue from broadcastIndex as it stands.
        autoScrollText.setText(broadcasts == null || broadcasts.isEmpty() ? "" : broadcasts.get(0).getText());
        //启动线程更新公告
        if (broadcastThread != null) {
            broadcastThread.interrupt();
        }
        broadcastThread = new Thread() {
            @Override
            public void run() {
                // Posts tick 199 every 5000 ms. This thread never touches views; the handler makes
                // the updates.
                while (autoScrolling) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    broadcastHandler.sendEmptyMessage(199);
                }
            }
        };
        broadcastThread.start();
        //点击通知
        autoScrollText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (broadcasts == null || broadcasts.isEmpty()) {
                    return;
                }
                // Maps the shown position to a broadcast. Only positions 0 to 4 have a case, so a
                // tap while a sixth or later broadcast is shown does nothing.
                switch (broadcastIndex%broadcasts.size()){
                    case 0:
                        handleClick(broadcasts.get(0),null,null,null,null,0);
                        break;
                    case 1:
                        handleClick(broadcasts.get(1),null,null,null,null,0);
                        break;
                    case 2:
                        handleClick(broadcasts.get(2),null,null,null,null,0);
                        break;
                    case 3:
                        handleClick(broadcasts.get(3),null,null,null,null,0);
                        break;
                    case 4:
                        handleClick(broadcasts.get(4),null,null,null,null,0);
                        break;
                }

            }
        });
        // navigation ViewPager(GridViews) 导航栏 图标
        menuPages.clear();
        menuViewPager.removeAllViews();
        List<List<NavigationBean>> navigationList = partition(homePage.getData().getNavigation(), 8);// nav取出来的list集合  看里面是几页 list<list<NavigationBean> 存进 new list里
        // Each page gets its own GridView and NavigationAdapter, so a tap reads its item from that
        // page's adapter, with position counted within the page.
        for (int i = 0; i < navigationList.size(); i++) {
            GridView gv = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_gridview, null);
            final NavigationAdapter navigationAdapter = new NavigationAdapter(getActivity(), navigationList.get(i));
            gv.setAdapter(navigationAdapter);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NavigationBean navigation = (NavigationBean) navigationAdapter.getItem(position);
                    handleClick(null,null,null,null,navigation,0);
                }
            });
            menuPages.add(gv);
        }
        menuAdapter.setGridViews(menuPages);
        menuAdapter.notifyDataSetChanged();
        // Returns to the first page of icons after a rebuild.
        menuViewPager.setCurrentItem(0);

        // Topic List
        topics = homePage.getData().getTopics();
        topicAdapter.updateItems(topics);
        // position indexes the topics list of this response directly, because the topic list view
        // has no header rows.
        topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TopicsBean topic=homePage.getData().getTopics().get(position);
                handleClick(null,null,topic,null,null,0);
            }
        });
        //专场
        if (homePage.getData().getFeatured() != null && homePage.getData().getFeatured().size() > 0) {
            featuredList =  homePage.getData().getFeatured();
            featuredAdapter.updateItems(featuredList);
            featuredContainer.setVisibility(View.VISIBLE);
            featuredTitle.setVisibility(View.VISIBLE);
        }else {
            featuredContainer.setVisibility(View.GONE);
            featuredTitle.setVisibility(View.GONE);
        }

        // Recommend
        recommendList.clear();
        recommendList = homePage.getData().getRecommend();
        recommendAdapter.setInfos(recommendList);
        recommendAdapter.updateItems(recommendList);

    }

    /**
     * Creates the featured list inside the header. Its listener also handles onRecommendClick,
     * which opens the goods page for a recommended item with its cart quantity, the same steps as
     * a row tap in initListView.
     */
    private void initFeatured() {

        featuredList = new ArrayList<>();
        featuredAdapter = new FeaturedAdapter(getActivity(), R.layout.fragment_home_feature_item, featuredList);
        featuredListView = (NoScrollListView) headerView.findViewById(R.id.feature_listviwe);
        featuredListView.setAdapter(featuredAdapter);

        featuredAdapter.setListener(new HomeItemClickListener() {
            @Override
            public void onFeaturedClick(FeaturedBean featured, ImageView imageView) {
                handleClick(null,null,null,featured,null,0);
            }

            @Override
            public void onRecommendClick(RecommendInfo recommended, ImageView imageView) {
                SharedPrefs.saveViewPagerFlag(getActivity(), true);
                Intent goodsIntent = new Intent(getActivity(), GoodsActivity.class);
                String cooId = SharedPrefs.getCooIdOnly(getActivity());
                goodsIntent.putExtra("COO_ID", cooId);
                goodsIntent.putExtra("GID", recommended.getId());
                goodsIntent.putExtra("IMG", recommended.getImg());

                int goodNumber = 0;
                List<GoodsInfoBean> goods = SharedPrefs.getShopGoods(getActivity());
                if (goods != null && goods.size() > 0) {
                    for (GoodsInfoBean good : goods) {
                        if (good.getId().equals(recommended.getId())) {
                            goodNumber = good.getNum();
                            break;
                        }
                    }
                    goodsIntent.putExtra("GOOD_NUMBER", goodNumber);
                    startActivityForResult(goodsIntent, 273);

                } else {
                    goodsIntent.putExtra("GOOD_NUMBER", goodNumber);

                    startActivityForResult(goodsIntent, 273);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated once and reused when the view is recreated. The header is inflated
        // anew each time and takes the old one's place in the list.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_home, null);
        }
        ButterKnife.bind(this, rootView);
        if (headerView != null) {
            homeListview.getRefreshableView().removeHeaderView(headerView);
        }
        // Reset so that the broadcast loop started by the next bind keeps running after
        // onDestroyView cleared the flag.
        autoScrolling = true;

        headerView = inflater.inflate(R.layout.fragment_home_listview_header, null);

        titleView.setVisibility(View.VISIBLE);

        // Order matters. The init methods look up views inside headerView, initListView must add
        // the header before it sets the adapter, and every adapter plus menuPages must exist
        // before loadHomePage's callback calls bindHomePage.
        initCarousel();
        initListView();
        initFeatured();
        initHeaderViews();
        loadHomePage();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the broadcast loop without an interrupt; the thread exits after its current sleep.
        autoScrolling = false;
    }

    private void initListView() {
        // header view 要在adapter执行之前添加,否则无法显示head view
        homeListview.getRefreshableView().addHeaderView(headerView);

        recommendList = new ArrayList<>();
        recommendAdapter = new RecommendAdapter(getActivity(), R.layout.recommend_list_item, recommendList);
        homeListview.getRefreshableView().setAdapter(recommendAdapter);

        //刷新加载
        homeListview.setDownOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomePage();
            }
        });
        // Hides the title bar while a move is reported below the list's top edge, and shows it
        // again above that edge or when the finger lifts. Returning false leaves the event to the
        // list, so scrolling and pull-to-refresh still work.
        homeListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (event.getY() > 0) {
                            titleView.setVisibility(View.GONE);
                        }else {
                            titleView.setVisibility(View.VISIBLE);
                        }

                        break;
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        titleView.setVisibility(View.VISIBLE);
                        break;
                }return false;

            }
        });
        //ProductList Click
        homeListview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below 2 are ignored. Position p maps to recommendList index p - 2, so
                // position 2 opens the first recommendation.
                if (position - 2 >= 0) {
                    SharedPrefs.saveViewPagerFlag(getActivity(), true);
                    RecommendInfo recommended = recommendList.get(position - 2);
                    Intent goodsIntent = new Intent(getActivity(), GoodsActivity.class);
                    String cooId = SharedPrefs.getCooIdOnly(getActivity());
                    goodsIntent.putExtra("COO_ID", cooId);
                    goodsIntent.putExtra("GID", recommended.getId());
                    goodsIntent.putExtra("IMG", recommended.getImg());

                    int goodNumber = 0;
                    List<GoodsInfoBean> goods = SharedPrefs.getShopGoods(getActivity());
                    if (goods != null && goods.size() > 0) {
                        for (GoodsInfoBean good : goods) {
                            if (good.getId().equals(recommended.getId())) {
                                goodNumber = good.getNum();
                                break;
                            }
                        }
                    }
                    goodsIntent.putExtra("GOOD_NUMBER",goodNumber);
                    startActivityForResult(goodsIntent, 273);
                }
            }
        });
    }

    private void initCarousel() {
        //轮播图
        rollPagerView = (RollPagerView) headerView.findViewById(R.id.roll_view_pager);
        // Cleared at setup; each path that opens GoodsActivity sets it to true first.
        SharedPrefs.saveViewPagerFlag(getActivity(), false);
        //设置播放时间间隔
        rollPagerView.setPlayDelay(5000);
        //设置滑动速度
        rollPagerView.setAnimationDurtion(500);
        //设置适配器
        carouselAdapter = new CarouselAdapter(rollPagerView);
        rollPagerView.setAdapter(carouselAdapter);
        //设置指示器（顺序依次）
        //自定义指示器图片
        rollPagerView.setHintView(new CircleHintView(getActivity(),R.mipmap.ic_page_indicator_focused, R.mipmap.ic_page_indicator));
    }

    private void initHeaderViews() {

        // menuPages is the same list given to GridPagerAdapter, and bindHomePage clears and
        // refills it in place.
        menuPages = new ArrayList<>();
        menuViewPager = (ViewPager) headerView.findViewById(R.id.vp_menu);
        menuAdapter = new GridPagerAdapter(menuPages);
        menuViewPager.setAdapter(menuAdapter);

        autoScrollText = (AutoVerticalScrollTextView) headerView.findViewById(R.id.tv_auto_roll);

        searchView.setOnClickListener(this);
        llyLocation.setOnClickListener(this);

        topicListView = (NoScrollListView) headerView.findViewById(R.id.topic_list);
        topics = new ArrayList<>();
        topicAdapter = new TopicsAdapter(getActivity(), R.layout.topic_list_item, topics);
        topicListView.setAdapter(topicAdapter);

        featuredContainer = (LinearLayout) headerView.findViewById(R.id.lly_zhuan);
        featuredTitle = (TextView) headerView.findViewById(R.id.tv_zhuan);
    }

    private void loadHomePage() {
        // cancel the previous request if it is still running
        if(homeCall!=null&&!homeCall.isCanceled()){
            homeCall.cancel();
        }
        // Each load builds a new HttpCaller. Both callbacks end the pull-to-refresh animation, but
        // only a success replaces the content, so a failed refresh keeps the old data on screen.
        HttpCaller httpCaller = new HttpCaller(getActivity());
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                homeListview.onRefreshComplete();
                Logger.logError("HomeFragment", "homePage=" + result);
                // Parses the raw body into HomePageBean with fastjson; the homePageBean field
                // keeps the latest result.
                homePageBean = JSON.parseObject(result, HomePageBean.class);
                bindHomePage(homePageBean);
            }

            @Override
            public void onError(StatusBean statusBean) {
                homeListview.onRefreshComplete();
            }
        });
        homeCall = httpCaller.get(ApiUrls.HOME_URL, null);
    }

    /**
     * Writes the location label. When the bound view is not available yet, it inflates the home
     * layout and stores it as rootView, so onCreateView later reuses that layout with the text
     * already set.
     */
    public void showLocation(String location) {
        if (tvLocation != null) {
            tvLocation.setText(location);
        } else {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
            tvLocation = (TextView) rootView.findViewById(R.id.tv_location);
            tvLocation.setText(location);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Code 273 comes back from the goods page, where a
        // code of "11002" switches MainActivity to tab 1; code 274 comes back from the address
        // page.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 273:
                    if (data != null) {
                        String code = data.getStringExtra("code");
                        if (!TextUtils.isEmpty(code)) {
                            if (code.equals("11002")) {
                                ((MainActivity) getActivity()).selectTab(1, 0, "", "");
                            }
                        }
                    }
                    break;
                case 274:
                    if (data != null && !TextUtils.isEmpty(data.getStringExtra("locationText"))) {
                        //送货地址
                        //提货地址
                        String location = data.getStringExtra("locationText");
                        String type = data.getStringExtra("type");
                        // type must be present whenever locationText is. A value of "1" labels the
                        // location as a pickup point, and any other value labels it as a delivery
                        // address.
                        if (type.equals("1")) {
                            showLocation("自提点:" + location);
                        } else {
                            showLocation("配送至:" + location);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        // The location row opens the address picker for result 274, tagged as coming from home;
        // the search bar opens the search screen without a result.
        switch (v.getId()) {
            case R.id.ll_location:
                Intent addressIntent = new Intent(getActivity(), AddressActivity.class);
                addressIntent.putExtra("FROM_PAGE","home");
                startActivityForResult(addressIntent, 274);
                break;
            case R.id.lly_search:
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Feeds carousel entries to the roll pager. carousels starts empty, so getDataCount returns 0
     * before the first response, and setCarousels replaces the list reference instead of copying
     * the list.
     */
    private class CarouselAdapter extends RollPagerAdapter {
        List<CarouselBean> carousels = new ArrayList<>();

        public CarouselAdapter(RollPagerView rollPagerView) {
            super(rollPagerView);
        }

        public void setCarousels(List<CarouselBean> carousels) {
            this.carousels = carousels;
        }

        @Override
        public int getDataCount() {
            return carousels.size();
        }

        @Override
        public View getView(ViewGroup viewGroup, final int position) {
            ImageView imageView = new ImageView(viewGroup.getContext());
            String url = carousels.get(position).getImg();
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide caches the original file on disk, shows a placeholder until the image arrives,
            // and center-crops it to 640 by 420 pixels.
            Glide.with(getActivity()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.zhanwei_four).centerCrop().override(640, 420).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured when this page was built is passed as carouselIndex,
                    // so handleClick reads the link from that same entry.
                    CarouselBean carousel = carousels.get(position);
                    handleClick(null,carousel,null,null,null,position);
                }
            });
            return imageView;
        }
    }


}
