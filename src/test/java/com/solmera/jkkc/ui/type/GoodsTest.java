/*
 * Drives the goods detail screen the way a user reaches it: a Category row click or a hand-built
 * intent launches GoodsActivity, and each test waits for the detail to load before it reads or
 * taps views. The checks cover the detail's fields, image pager, comments and share and menu
 * actions, and the plus/minus rules against the cart saved in SharedPrefs. They also cover the
 * results passed to and from the bag screen and MainActivity. Tests build on one another inside a
 * method, so the cart state left by one step is what the next step sees.
 */
package com.solmera.jkkc.ui.type;

import static com.solmera.jkkc.ui.type.TypeTest.cartHoldsAllStock;
import static com.solmera.jkkc.ui.type.TypeTest.cartNum;
import static com.solmera.jkkc.ui.type.TypeTest.goodsView;
import static com.solmera.jkkc.ui.type.TypeTest.limitDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solmera.jkkc.R;
import com.solmera.jkkc.TestShop;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.shopping.ShoppingBagActivity;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;
import com.solmera.jkkc.ui.viewwidget.rollviewpager.RollPagerView;
import com.solmera.jkkc.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** GoodsActivity, opened from a goods row with the extras the rows send. */
public class GoodsTest extends TestShop {

    /** The intent a Category row sends for a goods. */
    static Intent detailIntent(String id, int inCart) {
        return new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("COO_ID", "1")
                .putExtra("GID", id).putExtra("IMG", "http://img/" + id).putExtra("GOOD_NUMBER", inCart);
    }

    /**
     * Polls until the name view can be found, so callers only touch the detail after it has
     * appeared; launch alone returns before that.
     */
    static GoodsActivity openDetail(Intent intent) throws Exception {
        GoodsActivity goods = (GoodsActivity) launch(intent);
        await(() -> goods.findViewById(R.id.tv_good_name) != null);
        return goods;
    }

    @Test
    public void detailShowsPagesAndPutsGoodsInCart() throws Exception {
        MainActivity main = TypeTest.openCategoryTab();
        TypeTest.click(goodsView(main), 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        GoodsActivity goods = openDetail(opened);
        assertEquals(List.of("红富士苹果", "¥ 12.80", "¥ 15.80", "脆甜多汁，产地直采", "约1kg/份"),
                Stream.of(R.id.tv_good_name, R.id.tv_sell_price, R.id.tv_mark_price, R.id.tv_good_slogan, R.id.tv_spec)
                        .map(id -> text(goods, id)).collect(Collectors.toList()));
        assertTrue(shadowOf((WebView) goods.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .startsWith("红富士苹果，脆甜多汁"));
        ViewPager images = (ViewPager) ((RollPagerView) goods.findViewById(R.id.roll_view_pager)).getChildAt(0);
        assertEquals(2, images.getAdapter().getCount());
        // Five seconds of main-looper time lets the roll pager advance on its own, moving from
        // page 0 to page 1 of the two images.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, images.getCurrentItem());

        // The share button opens the share sheet (its stand-in answers "cancelled").
        goods.findViewById(R.id.image_share).performClick();
        assertEquals("取消分享", ShadowLog.getLogsForTag("OneKeyShareCallback").get(0).msg);

        // The detail and comment tabs each show their own content; the comment list fills in
        // asynchronously, hence the wait on its count.
        click(goods, R.id.lly_detail);
        assertEquals("JK0001", text(goods, R.id.tv_param_no));
        click(goods, R.id.lly_comment);
        ListView comments = ((PullToRefreshListView) goods.findViewById(R.id.comment_listview)).getRefreshableView();
        await(() -> comments.getAdapter().getCount() == 4);
        // The list's adapter counts one extra row ahead of the comments, so the first two comments
        // are read at positions 1 and 2 rather than 0 and 1.
        assertEquals("136****4321", TypeTest.text(comments.getAdapter().getView(1, null, comments), R.id.tv_phone));
        assertEquals("139****5678", TypeTest.text(comments.getAdapter().getView(2, null, comments), R.id.tv_phone));

        // Plus puts this goods in the cart, with its name and image; the badge follows.
        click(goods, R.id.btn_plus);
        click(goods, R.id.btn_plus);
        click(goods, R.id.btn_minus);
        // Starting from 0, plus, plus, minus goes 0 → 1 → 2 → 1, and the detail count, the basket
        // badge and MainActivity's badge all show that same 1.
        assertEquals("1", text(goods, R.id.tv_num));
        assertEquals("1", text(goods, R.id.tv_basket_num));
        GoodsInfoBean inCart = SharedPrefs.getShopGoods(goods).get(0);
        assertEquals("红富士苹果", inCart.getName());
        assertEquals(opened.getStringExtra("IMG"), inCart.getImg());
        assertEquals("12.80", inCart.getSell_price());
        assertEquals("1", MainActivity.goodNumView.getText().toString());

        // The cart button opens the bag; what it changed there comes back.
        click(goods, R.id.fab_basket);
        Intent bag = shadowOf(goods).getNextStartedActivity();
        assertEquals(ShoppingBagActivity.class.getName(), bag.getComponent().getClassName());
        // The cart is rewritten to 3 apples while the bag is open, then the bag's result carries
        // num "3" with update "1"; the detail must take both counts from that result.
        cartHoldsAllStock("1", "红富士苹果", "12.80", 3);
        shadowOf(goods).receiveResult(bag, Activity.RESULT_OK, new Intent().putExtra("num", "3").putExtra("update", "1"));
        assertEquals("3", text(goods, R.id.tv_num));
        assertEquals("3", text(goods, R.id.tv_basket_num));
        click(goods, R.id.image_back);
        assertEquals("1", shadowOf(goods).getResultIntent().getStringExtra("update"));
        // Back passes update "1" on to MainActivity, which marks pendingFlag so the Category tab
        // knows the cart changed.
        shadowOf(main).receiveResult(opened, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        assertTrue(main.pendingFlag);
    }

    @Test
    public void turningThePhoneKeepsTheGoods() throws Exception {
        MainActivity main = TypeTest.openCategoryTab();
        TypeTest.click(goodsView(main), 1);
        ActivityController<GoodsActivity> detail =
                Robolectric.buildActivity(GoodsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        await(() -> detail.get().findViewById(R.id.tv_good_name) != null);
        Configuration landscape = new Configuration(detail.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The configuration change recreates the activity, so detail.get() is a new instance that
        // must show the goods again from the same intent.
        detail.configurationChange(landscape);
        assertEquals("红富士苹果", text(detail.get(), R.id.tv_good_name));
    }

    @Test
    public void detailPlusRulesMenuAndMissingGoods() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        // Before the detail has come, plus, minus and the menu do nothing, nor does the cart screen's answer.
        for (int id : new int[] {R.id.btn_plus, R.id.btn_minus, R.id.image_more, R.id.fab_basket}) {
            ActivityController<GoodsActivity> loading = Robolectric.buildActivity(GoodsActivity.class, detailIntent("1", 1));
            loading.create().start().resume().get().findViewById(id).performClick();
            Intent bag = shadowOf(loading.get()).getNextStartedActivity();
            if (bag != null) {
                shadowOf(loading.get()).receiveResult(bag, Activity.RESULT_OK, new Intent().putExtra("num", "3"));
            }
            loading.visible();
        }
        assertNull(SharedPrefs.getShopGoods(main));
        // No cart saved yet: minus on a goods its row counted once leaves an empty cart.
        GoodsActivity apple = openDetail(detailIntent("1", 1));
        click(apple, R.id.btn_minus);
        // The saved cart becomes an empty list (size 0), not null, because the minus writes the
        // cart even though nothing was there.
        assertEquals(0, SharedPrefs.getShopGoods(main).size());
        // The cart emptied on the cart screen while this detail waits: plus puts one in.
        ActivityController<GoodsActivity> banana = Robolectric.buildActivity(GoodsActivity.class, detailIntent("2", 0)).setup();
        await(() -> banana.get().findViewById(R.id.tv_good_name) != null);
        click(banana.get(), R.id.btn_plus);
        click(banana.get(), R.id.btn_plus);
        // The detail is stopped, with 2 bananas in the cart, while the bag screen clears the cart
        // through its confirm dialog. On restart the detail must reread the cart and show 0, and a
        // plus then stores exactly 1.
        banana.pause().stop();
        Activity cart = launch(new Intent(main, ShoppingBagActivity.class));
        click(cart, R.id.tv_clear);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
        banana.restart().start().resume();
        assertEquals("0", text(banana.get(), R.id.tv_num));
        click(banana.get(), R.id.btn_plus);
        assertEquals(1, cartNum("2"));

        GoodsActivity orange = openDetail(detailIntent("4", 0));
        // For goods "4", plus neither adds nor shows a dialog, and with no comments the no-data
        // view replaces the comment list.
        click(orange, R.id.btn_plus);
        assertNull(limitDialog());
        assertEquals("0", text(orange, R.id.tv_num));
        click(orange, R.id.lly_comment);
        await(() -> orange.findViewById(R.id.lly_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, orange.findViewById(R.id.comment_listview).getVisibility());

        // Opened while the first lives on (as from the bag), a detail shows its own comments.
        GoodsActivity grapes = openDetail(detailIntent("3", 0));
        click(grapes, R.id.lly_comment);
        ListView comments = ((PullToRefreshListView) grapes.findViewById(R.id.comment_listview)).getRefreshableView();
        await(() -> comments.getAdapter().getCount() == 3);

        // Goods "5" allows 2 per person: the third plus shows the limit dialog and the cart keeps
        // 2.
        GoodsActivity broccoli = openDetail(detailIntent("5", 0));
        click(broccoli, R.id.btn_plus);
        click(broccoli, R.id.btn_plus);
        click(broccoli, R.id.btn_plus);
        assertEquals("每人限购2件", limitDialog());
        assertEquals(2, cartNum("5"));

        // The cart already holds all 18 in stock, so plus shows the stock dialog and the count
        // stays at 18.
        cartHoldsAllStock("12", "每日坚果", "89.00", 18);
        GoodsActivity nuts = openDetail(detailIntent("12", 18));
        click(nuts, R.id.btn_plus);
        assertEquals("商品库存不足", limitDialog());
        assertEquals("18", text(nuts, R.id.tv_num));

        // The menu goes to the Category tab, home, or search, closing the detail.
        int[] items = {R.id.menu_catogray, R.id.menu_home, R.id.menu_search};
        // The null tag marks the search item. For i = 0 and 1, tags[1 - i] is the other tab's tag,
        // and the else branch is never reached at i = 2, so index -1 is never read.
        String[] tags = {"type_tag", "homepage_tag", null};
        for (int i = 0; i < items.length; i++) {
            GoodsActivity goods = openDetail(detailIntent("1", 0));
            click(goods, R.id.image_more);
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            menu.getContentView().findViewById(items[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(goods.isFinishing());
            Intent next = shadowOf(goods).getNextStartedActivity();
            if (tags[i] == null) {
                assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
            } else {
                // The menu's intent is delivered to the existing MainActivity through newIntent,
                // which must show the chosen tab's fragment and hide the other.
                controller.newIntent(next);
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(main.getSupportFragmentManager().findFragmentByTag(tags[i]).isVisible());
                assertFalse(main.getSupportFragmentManager().findFragmentByTag(tags[1 - i]).isVisible());
            }
        }

        // A goods that is gone says so and closes, telling the caller 11002.
        GoodsActivity gone = (GoodsActivity) launch(detailIntent("14", 0));
        await(gone::isFinishing);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(gone).getResultCode());
        assertEquals("11002", shadowOf(gone).getResultIntent().getStringExtra("code"));
    }
}
