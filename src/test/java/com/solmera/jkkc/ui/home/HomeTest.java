/*
 * Opens Main's Home tab against the shop server's seeded home page and checks what each part of it
 * shows, how a pull-down reload rebuilds it, and where each tap leads. openHome waits until the
 * list adapter counts eight rows, the sign that the home reply has been bound. Tests then read
 * views by id, take started intents from Main's shadow with next, and answer them with
 * receiveResult. pull fakes a drag with three touch events, and tickers counts live threads, so a
 * test can check that a reload leaves no extra ticker behind.
 */
package com.solmera.jkkc.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.jkkc.R;
import com.solmera.jkkc.TestShop;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.model.CategoryInfo;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.model.RecommendInfo;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.mine.AddressActivity;
import com.solmera.jkkc.ui.type.GoodsActivity;
import com.solmera.jkkc.ui.type.SearchActivity;
import com.solmera.jkkc.ui.viewwidget.AutoVerticalScrollTextView;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;
import com.solmera.jkkc.ui.webview.SimpleWebActivity;
import com.solmera.jkkc.util.SharedPrefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** The Home tab: its page from the server, pull-down, and where its taps lead. */
public class HomeTest extends TestShop {
    /**
     * Set by openHome, which every test calls before reading views.
     */
    private FragmentActivity main;
    private ListView list;

    private void openHome() throws Exception {
        main = (FragmentActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The pull-to-refresh widget wraps a plain ListView; rows and header views are counted on
        // that inner list.
        list = ((PullToRefreshListView) main.findViewById(R.id.home_listview)).getRefreshableView();
        // Two header rows (the pull header and Home's own), then the six recommend rows.
        await(() -> list.getAdapter().getCount() == 8);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** The live broadcast ticker threads that Home's pages started. */
    private static long tickers() {
        // A thread counts when its Thread subclass is declared inside HomeFragment.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getEnclosingClass() == HomeFragment.class).count();
    }

    private static void pull(View view, float... ys) {
        // Down, move and up at x 100 and the given y values, all stamped with the current uptime;
        // y values 10 then 400 make a drag of 390 pixels.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void homeShowsTheServersPageAndPullDownReloadsIt() throws Exception {
        openHome();
        assertEquals("本周末全场满99元免运费", ((TextView) ((AutoVerticalScrollTextView) main.findViewById(R.id.tv_auto_roll))
                .getCurrentView()).getText().toString());
        ViewPager carousel = (ViewPager) ((ViewGroup) main.findViewById(R.id.roll_view_pager)).getChildAt(0);
        // The seeded page gives three carousel slides, one menu page of eight icons, two topics
        // and two featured rows.
        assertEquals(3, carousel.getAdapter().getCount());
        ViewPager menu = (ViewPager) main.findViewById(R.id.vp_menu);
        assertEquals(1, menu.getAdapter().getCount());
        GridView page = (GridView) menu.getChildAt(0);
        assertEquals(8, page.getAdapter().getCount());
        assertEquals(2, ((ListView) main.findViewById(R.id.topic_list)).getAdapter().getCount());
        assertEquals(2, ((ListView) main.findViewById(R.id.feature_listviwe)).getAdapter().getCount());
        assertEquals("红富士苹果", text(R.id.tv_name_one));
        // Position 2 is the first recommend row, after the two header rows, and holds goods "12".
        assertEquals("12", ((RecommendInfo) list.getAdapter().getItem(2)).getId());

        TextView pullHeader = (TextView) list.getChildAt(0);
        // A height of at most 1 px together with isShown false means the pull header is collapsed.
        assertTrue(pullHeader.getHeight() <= 1 && !pullHeader.isShown()); // at rest no header row shows
        long tickers = tickers();
        // The 390-pixel drag starts a reload, so the header shows its refreshing label at once.
        pull(main.findViewById(R.id.home_listview), 10, 400, 400);
        assertEquals("正在刷新...", pullHeader.getText().toString());
        assertTrue(pullHeader.isShown());
        // The header text returns to its idle label when the reload's reply has been bound.
        await(() -> "下拉刷新".equals(pullHeader.getText().toString()));
        assertTrue(pullHeader.getHeight() <= 1 && !pullHeader.isShown());
        // The menu page view is built anew, not reused, and still holds eight icons.
        assertNotSame(page, menu.getChildAt(0));
        assertEquals(8, ((GridView) menu.getChildAt(0)).getAdapter().getCount());
        assertEquals(8, list.getAdapter().getCount());
        // Waits until the count of live ticker threads is back to its value before the pull.
        await(() -> tickers() == tickers); // the reload's ticker replaces the old one
    }

    @Test
    public void reloadWithoutBroadcastsOrMenuEmptiesThem() throws Exception {
        openHome();
        // A bare server on a free loopback port answers every path with a home page whose lists
        // are all empty.
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", ex -> {
            byte[] body = ("{\"code\":\"1\",\"data\":{\"hot_search\":\"\",\"carousel\":[],\"broadcast\":[],"
                    + "\"topics\":[],\"featured\":[],\"recommend\":[]}}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bare.start();
        String home = ApiUrls.HOME_URL;
        // HOME_URL is a mutable static, swapped for this pull and restored in finally so later
        // tests reach the shop server again.
        ApiUrls.HOME_URL = "http://127.0.0.1:" + bare.getAddress().getPort() + "/home";
        try {
            pull(main.findViewById(R.id.home_listview), 10, 400, 400);
            // Two rows means only the two header rows remain once recommend is empty.
            await(() -> list.getAdapter().getCount() == 2);
        } finally {
            ApiUrls.HOME_URL = home;
            bare.stop(0);
        }
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_menu)).getAdapter().getCount());
        // With no broadcasts, tapping the ticker starts nothing.
        main.findViewById(R.id.tv_auto_roll).performClick();
        assertEquals(null, next());
    }

    @Test
    public void tapsRouteByType() throws Exception {
        GoodsInfoBean grape = new GoodsInfoBean();
        grape.setId("3");
        grape.setNum(2);
        grape.setSell_price("29.90");
        // Goods "3" is put in the cart with quantity 2 before Home opens, so the detail intent can
        // carry that quantity.
        SharedPrefs.saveShopGoods(RuntimeEnvironment.getApplication(), Collections.singletonList(grape));
        openHome();
        String host = System.getProperty("jkkc.api.host");

        // goods: the carousel's first slide opens goods 3's detail with its cart quantity.
        ViewPager carousel = (ViewPager) ((ViewGroup) main.findViewById(R.id.roll_view_pager)).getChildAt(0);
        carousel.getChildAt(0).performClick();
        Intent detail = next();
        assertEquals(GoodsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("GID"));
        // The image URL is built on the same host that TestShop publishes.
        assertEquals(host + "/img/banner_grape.png", detail.getStringExtra("IMG"));
        assertEquals(2, detail.getIntExtra("GOOD_NUMBER", -1));
        // A detail answering 11002 (no such goods) sends Home to the Category tab.
        shadowOf(main).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("code", "11002"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("type_tag").isVisible());
        // Back to Home for the remaining taps.
        main.findViewById(R.id.tab_home).performClick();

        // link: the ticker opens its page.
        main.findViewById(R.id.tv_auto_roll).performClick();
        Intent web = next();
        assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(host + "/page/notice", web.getStringExtra("url"));

        // A recommend row opens its goods.
        list.performItemClick(null, 3, 0);
        // Position 3 is the second recommend row, which holds goods "7".
        assertEquals("7", next().getStringExtra("GID"));

        // category: the second menu icon opens the Category tab on category 2.
        GridView page = (GridView) ((ViewPager) main.findViewById(R.id.vp_menu)).getChildAt(0);
        // Grid position 1 is the second icon; idling lets Main switch tabs before the Category
        // list is read.
        page.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("type_tag").isVisible());
        ListView categories = (ListView) main.findViewById(R.id.type_listview);
        // isFlag marks the selected category, and index 1 is the second row of the category list.
        assertTrue(((CategoryInfo) categories.getAdapter().getItem(1)).isFlag());
    }

    @Test
    public void locationBarShowsTheChosenPlaceAndSearchBarOpensSearch() throws Exception {
        openHome();
        main.findViewById(R.id.ll_location).performClick();
        Intent chooser = next();
        assertEquals(AddressActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("home", chooser.getStringExtra("FROM_PAGE"));
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("locationText", "和平路店").putExtra("type", "1"));
        assertEquals("自提点:和平路店", text(R.id.tv_location));
        main.findViewById(R.id.ll_location).performClick();
        shadowOf(main).receiveResult(next(), Activity.RESULT_OK,
                new Intent().putExtra("locationText", "南京路1号").putExtra("type", "2"));
        // Type "2" is a delivery address, which is shown with the 配送至 prefix.
        assertEquals("配送至:南京路1号", text(R.id.tv_location));

        main.findViewById(R.id.lly_search).performClick();
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
    }
}
