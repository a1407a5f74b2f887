/*
 * Tests the cart on both the standalone cart screen and the cart tab of the main screen, against
 * the shop server. Each test seeds the cart by saving goods JSON to SharedPrefs, opens a screen,
 * and checks totals, the quantity buttons, removals, the count badge, the address or store choice,
 * the time wheel, the stock check and checkout. The stock check splits the cart into valid and
 * invalid lists. Checkout is followed through the order confirmation, the coupon list and the
 * order detail. The helpers read views from either an Activity or a fragment's root view. choose
 * stands in for the address chooser by writing the choice to SharedPrefs and returning the same
 * values as extras. Several tests cycle an ActivityController through pause to resume, as after
 * coming back from another screen, and check that the screen checks the cart again.
 */
package com.solmera.jkkc.ui.shopping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solmera.jkkc.R;
import com.solmera.jkkc.TestShop;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.login.LoginActivity;
import com.solmera.jkkc.ui.mine.AddressActivity;
import com.solmera.jkkc.ui.order.OrderDetailActivity;
import com.solmera.jkkc.ui.order.OrderInfoActivity;
import com.solmera.jkkc.ui.type.GoodsActivity;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;
import com.solmera.jkkc.ui.viewwidget.wheel.WheelView;
import com.solmera.jkkc.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The cart screen (from goods detail / search) and the cart tab, against the shop server. */
public class CartTest extends TestShop {
    /**
     * Used as the context for SharedPrefs, so every screen in a test reads and writes the same
     * saved cart.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start or by a test that builds the main screen itself; openTab, logIn and choose read
     * it.
     */
    MainActivity main;

    /** The cart as goods detail saves it, then the app's main screen. */
    void start(String... goods) throws Exception {
        // The goods strings are joined into one JSON array and parsed leniently by fastjson, which
        // accepts the single quotes and bare keys. The main screen is launched only after the cart
        // is saved.
        SharedPrefs.saveShopGoods(app, JSON.parseArray("[" + String.join(",", goods) + "]", GoodsInfoBean.class));
        main = (MainActivity) launch(new Intent(app, MainActivity.class));
    }

    static String apple(int num) {
        // Twelve eighty each, so apple(8) adds 102.40 to a total and apple(9) adds 115.20.
        return "{id:'1',name:'红富士苹果',sell_price:'12.80',stock:120,limit:'-1',num:" + num + "}";
    }

    /** A view of an activity, or of a fragment's view. */
    static <T extends View> T find(Object at, int id) {
        // Anything that is not an Activity is cast to View, so a fragment must be passed as its
        // root view.
        return at instanceof Activity ? ((Activity) at).findViewById(id) : ((View) at).findViewById(id);
    }

    static String text(Object at, int id) {
        return ((TextView) find(at, id)).getText().toString();
    }

    /** Clicks a view and idles, which also lets the binders take the next click. */
    static void click(Object at, int id) {
        click(find(at, id));
    }

    static View row(Object at, int list, int i) {
        ListView l = find(at, list);
        // Builds a fresh row from the adapter with a null convertView. Its buttons reach the
        // adapter's listeners even though the row is not attached to the list.
        return l.getAdapter().getView(i, null, l);
    }

    /** The cart tab, opened from the main screen's tab bar. */
    View openTab() {
        // The tab bar click shows the cart fragment, and the root view of the fragment tagged
        // "shop_tag" is what the other helpers search.
        click(main, R.id.tab_shopping);
        return main.getSupportFragmentManager().findFragmentByTag("shop_tag").getView();
    }

    List<GoodsInfoBean> saved() {
        // Read again on each call, so an assertion sees what the screen last saved.
        return SharedPrefs.getShopGoods(app);
    }

    static void confirm() {
        // Every confirmation dialog here uses btn_delete as its confirm button. Unlike click, a
        // click nothing takes is not asserted.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in with the seeded account's password on the login screen the app opened. */
    static void logIn(Intent toLogin) throws Exception {
        // The intent must target the login screen before it is launched and filled in by the
        // inherited logIn.
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        logIn(launch(toLogin));
    }

    /** Answers the address chooser as it answers after saving the choice (delivery address 1 or store 1). */
    void choose(Activity host, Intent chooser, boolean store) {
        assertEquals(AddressActivity.class.getName(), chooser.getComponent().getClassName());
        // Saves store 1 before the result is delivered; checkedWithoutPork then overwrites it with
        // 3.
        SharedPrefs.saveCooIdOnly(app, "1");
        // "self" carries the boolean as the string "true" or "false". A store choice has no
        // address id.
        Intent data = new Intent().putExtra("self", "" + store).putExtra("address_id", store ? null : "1")
                .putExtra("address", store ? "天津市和平区和平路168号" : "天津市和平区南京路189号")
                .putExtra("phone", store ? "022-27110001" : "13800138000").putExtra("name", store ? "和平路店" : "张三");
        // The same choice goes to SharedPrefs, with "1" or "0" first for store or delivery, and an
        // empty last value for a store.
        SharedPrefs.saveAddress(app, store ? "1" : "0", "1", data.getStringExtra("name"), data.getStringExtra("phone"),
                data.getStringExtra("address"), "" + store, store ? "" : "1");
        // Delivers RESULT_OK to the host, so its result handling runs as if the chooser had just
        // closed.
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, data);
    }

    /** Opens the time wheel and picks the second day the server offers, at its second slot. */
    static void pickTime(Object at, String slot) {
        click(at, R.id.rlt_time);
        // The wheel sits in the popup most recently shown for the application.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.select_day)).setCurrentItem(1);
        ((WheelView) popup.findViewById(R.id.select_time)).setCurrentItem(1);
        // Confirms the picked day and slot, then idles so the popup can close and the time text
        // can update.
        popup.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The shown time must be a date, a weekday and the given slot, separated by slashes.
        assertTrue(text(at, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d/周./" + slot));
    }

    @Test
    public void cartScreenListsAndEditsGoods() throws Exception {
        start(apple(2), "{id:'5',name:'有机西兰花',sell_price:'8.80',stock:60,limit:'2',num:2}",
                "{id:'8',name:'散养土鸡蛋',sell_price:'32.00',stock:40,limit:'-1',num:1}");
        Activity cart = launch(new Intent(app, ShoppingBagActivity.class));
        // 2 × 12.80 + 2 × 8.80 + 32.00 gives 75.20.
        assertTrue(text(cart, R.id.tv_total_price).endsWith("¥75.20"));
        row(cart, R.id.list_content, 0).findViewById(R.id.btn_plus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One plus on the apple row saves 3 apples. The badge then counts 3 + 2 + 1 = 6, and the
        // total rises by 12.80 to 88.00.
        assertEquals(3, saved().get(0).getNum());
        assertEquals("6", MainActivity.goodNumView.getText().toString());
        assertTrue(text(cart, R.id.tv_total_price).endsWith("¥88.00"));
        row(cart, R.id.list_content, 0).findViewById(R.id.btn_minus).performClick();
        // The apple goes back to 2. The eggs are at quantity 1, so their minus opens a
        // confirmation instead of removing them.
        row(cart, R.id.list_content, 2).findViewById(R.id.btn_minus).performClick(); // qty 1: asks first
        confirm();
        // Confirming removes the eggs. Two goods stay and the badge shows 2 + 2 = 4.
        assertEquals(2, saved().size());
        assertEquals("4", MainActivity.goodNumView.getText().toString());
        ListView list = cart.findViewById(R.id.list_content);
        // A long click at position 1 asks to remove the broccoli; after confirming, the apple is
        // first.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        confirm();
        assertEquals("1", saved().get(0).getId());
        // A row click opens goods detail with the goods id and its cart quantity.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(cart).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("GID"));
        assertEquals(2, detail.getIntExtra("GOOD_NUMBER", 0));
        // Clearing empties the saved cart, hides the badge at zero, and shows the empty state.
        click(cart, R.id.tv_clear);
        confirm();
        assertEquals(0, saved().size());
        assertEquals(View.GONE, MainActivity.goodNumView.getVisibility());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.lly_no_data).getVisibility());
        click(cart, R.id.lly_text);
        // The empty state's link starts a screen tagged "catogry" as its page source, spelled as
        // the app sends it.
        assertEquals("catogry", shadowOf(cart).getNextStartedActivity().getStringExtra("PAGE_FROM"));
    }

    /** The cart screen with four goods, checked for a delivery from a store that does not sell 里脊. */
    ActivityController<ShoppingBagActivity> checkedWithoutPork() throws Exception {
        // Four goods, one of which is the pork that store 3 does not sell.
        start(apple(2), "{id:'2',name:'海南香蕉',sell_price:'6.50',stock:80,limit:'-1',num:1}",
                "{id:'3',name:'阳光玫瑰葡萄',sell_price:'29.90',stock:35,limit:'-1',num:1}",
                "{id:'9',name:'精选猪里脊',sell_price:'26.80',stock:25,limit:'-1',num:1}");
        // Built through a controller, so tests can later drive the lifecycle as when coming back
        // to the screen.
        ActivityController<ShoppingBagActivity> screen = Robolectric.buildActivity(ShoppingBagActivity.class).setup();
        Activity cart = screen.get();
        click(cart, R.id.choose_address);
        choose(cart, shadowOf(cart).getNextStartedActivity(), false);
        // Overwrites the store id that choose saved; the wait below expects the stock check to put
        // goods in the invalid list.
        SharedPrefs.saveCooIdOnly(app, "3"); // a store that does not sell 里脊
        await(() -> cart.findViewById(R.id.lly_invalid).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void rowsActOnTheirOwnGoodsAfterComingBack() throws Exception {
        ActivityController<ShoppingBagActivity> screen = checkedWithoutPork();
        Activity cart = screen.get();
        ListView list = cart.findViewById(R.id.list_content);
        // This click is checked before the lifecycle cycle; the loop below checks that every row
        // still opens its own goods after it.
        list.performItemClick(null, 0, 0);
        assertEquals("1", shadowOf(cart).getNextStartedActivity().getStringExtra("GID"));
        screen.pause().stop().restart().start().resume(); // back from the apple's detail
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each position must open the detail of the goods the adapter holds there, not of a
            // row left from before the restart.
            list.performItemClick(null, i, i);
            assertEquals(((GoodsInfoBean) list.getAdapter().getItem(i)).getId(), shadowOf(cart).getNextStartedActivity().getStringExtra("GID"));
        }
        // Removing position 0 after the restart must remove the apple and keep the pork, which is
        // listed as invalid but still saved.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirm();
        assertEquals("[2, 3, 9]", saved().stream().map(GoodsInfoBean::getId).collect(Collectors.toList()).toString());
    }

    /** Opens the goods detail of the cart screen's first row, taps there, and comes back. */
    static void tapOnFirstRowsDetail(ActivityController<ShoppingBagActivity> screen, int... taps) throws Exception {
        ((ListView) screen.get().findViewById(R.id.list_content)).performItemClick(null, 0, 0);
        // Waits for the detail screen's views before tapping, and then cycles the cart screen as
        // if coming back.
        GoodsActivity detail = (GoodsActivity) launch(shadowOf(screen.get()).getNextStartedActivity());
        await(() -> detail.findViewById(R.id.tv_good_name) != null);
        for (int id : taps) {
            click(detail, id);
        }
        screen.pause().stop().restart().start().resume();
    }

    @Test
    public void comingBackFromDetailChecksTheCartAgain() throws Exception {
        ActivityController<ShoppingBagActivity> screen = checkedWithoutPork();
        Activity cart = screen.get();
        tapOnFirstRowsDetail(screen, R.id.btn_plus); // one apple more
        // Three apples: 3 × 12.80 + 6.50 + 29.90 gives 74.80, with the pork left out as invalid.
        await(() -> text(cart, R.id.tv_total_price).endsWith("¥74.80"));
        assertEquals(3, ((ListView) cart.findViewById(R.id.list_content)).getAdapter().getCount());
        tapOnFirstRowsDetail(screen, R.id.btn_minus, R.id.btn_minus); // two apples fewer
        // at once, before the check answers: a banana more, then the apple's last one less
        row(cart, R.id.list_content, 1).findViewById(R.id.btn_plus).performClick();
        // Two clicks on rows built before the new check answers, so each must still act on its own
        // goods.
        row(cart, R.id.list_content, 0).findViewById(R.id.btn_minus).performClick();
        // The saved ids must show the apple gone and the other three kept, in order.
        assertEquals("[2, 3, 9]", saved().stream().map(GoodsInfoBean::getId).collect(Collectors.toList()).toString());
    }

    /** Whether the cart screen or tab lists the goods the server's stock check returned. */
    static boolean checked(Object at) {
        // A positive qty on the first valid row is taken as the sign that the server's check has
        // filled the list.
        return ((GoodsInfoBean) ((ListView) find(at, R.id.list_content)).getAdapter().getItem(0)).getQty() > 0;
    }

    @Test
    public void chosenTimeGoesWithTheOrderAfterComingBack() throws Exception {
        // Only eight apples, saved before the main screen is built, so the tab reads them on
        // creation.
        SharedPrefs.saveShopGoods(app, JSON.parseArray("[" + apple(8) + "]", GoodsInfoBean.class));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        View tab = openTab();
        click(tab, R.id.tv_go_pay);
        logIn(shadowOf(main).getNextStartedActivity());
        ListView valid = find(tab, R.id.list_content);
        Object before = valid.getAdapter().getItem(0);
        click(tab, R.id.choose_address);
        choose(main, shadowOf(main).getNextStartedActivity(), true);
        // The wait passes only when the adapter holds a new object, which shows the list was
        // replaced after the new check.
        await(() -> valid.getAdapter().getItem(0) != before);
        pickTime(tab, "12:00-15:00");
        // Coming back makes the tab check again; the item identity is taken anew so the wait below
        // can see that reload.
        screen.pause().stop().restart().start().resume(); // back from another screen
        Object again = valid.getAdapter().getItem(0);
        await(() -> valid.getAdapter().getItem(0) != again);
        click(tab, R.id.tv_go_pay);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The picked slot must reach the order screen, sent with spaces rather than the slashes
        // shown on screen.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("TIME").matches("\\d{4}-\\d\\d-\\d\\d 周. 12:00-15:00"));

        Activity cart = launch(new Intent(app, ShoppingBagActivity.class));
        await(() -> checked(cart)); // the store's slots, then the stock check
        pickTime(cart, "12:00-15:00");
        // A second, new cart screen must send the slot that was picked on the first one.
        Activity reopened = launch(new Intent(app, ShoppingBagActivity.class));
        await(() -> checked(reopened));
        click(reopened, R.id.tv_go_pay);
        await(() -> shadowOf(reopened).peekNextStartedActivity() != null);
        assertTrue(shadowOf(reopened).getNextStartedActivity().getStringExtra("TIME").matches("\\d{4}-\\d\\d-\\d\\d 周. 12:00-15:00"));
    }

    @Test
    public void addressTimeAndStockCheckOnCartScreen() throws Exception {
        start(apple(8), "{id:'4',name:'赣南脐橙',sell_price:'39.90',stock:5,limit:'-1',num:1}",
                "{id:'14',name:'鲜榨橙汁',sell_price:'15.80',stock:12,limit:'-1',num:1}");
        Activity cart = launch(new Intent(app, ShoppingBagActivity.class));
        click(cart, R.id.rlt_time);
        // The time row refuses to open until an address is chosen.
        assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());
        click(cart, R.id.choose_address);
        Intent chooser = shadowOf(cart).getNextStartedActivity();
        // The chooser is told it was opened from the cart screen.
        assertEquals("activity_shop", chooser.getStringExtra("FROM_PAGE"));
        choose(cart, chooser, false);
        assertEquals("张三", text(cart, R.id.tv_name));
        // the server's slots load, then the stock check splits the cart
        await(() -> cart.findViewById(R.id.lly_invalid).getVisibility() == View.VISIBLE);
        // Only the 8 apples stay valid, 8 × 12.80 = 102.40. The oranges and the juice go to the
        // invalid list.
        assertTrue(text(cart, R.id.tv_total_price).endsWith("¥102.40"));
        assertEquals(1, ((ListView) cart.findViewById(R.id.list_content)).getAdapter().getCount());
        assertEquals(2, ((ListView) cart.findViewById(R.id.invalid_content)).getAdapter().getCount());
        // Deleting the second invalid row leaves one invalid row and two saved goods.
        row(cart, R.id.invalid_content, 1).findViewById(R.id.tv_delete).performClick();
        confirm();
        assertEquals(1, ((ListView) cart.findViewById(R.id.invalid_content)).getAdapter().getCount());
        assertEquals(2, saved().size());
        ListView valid = cart.findViewById(R.id.list_content);
        Object before = valid.getAdapter().getItem(0);
        click(cart, R.id.choose_address);
        choose(cart, shadowOf(cart).getNextStartedActivity(), true);
        // Choosing a store hides the delivery address block and relabels the time row for pickup.
        assertEquals(View.GONE, cart.findViewById(R.id.lly_address).getVisibility());
        assertEquals("和平路店", text(cart, R.id.tv_self_store));
        assertEquals("自取时间：", text(cart, R.id.tv_text));
        await(() -> valid.getAdapter().getItem(0) != before); // the store's slots, then the stock check again
        pickTime(cart, "12:00-15:00");
    }

    @Test
    public void checkoutOnCartScreenCreatesTheOrder() throws Exception {
        start(apple(8), "{id:'4',name:'赣南脐橙',sell_price:'39.90',stock:5,limit:'-1',num:1}");
        Activity cart = launch(new Intent(app, ShoppingBagActivity.class));
        // The first checkout click asks for login; each later click is refused until an address
        // and a time are chosen.
        click(cart, R.id.tv_go_pay);
        logIn(shadowOf(cart).getNextStartedActivity());
        click(cart, R.id.tv_go_pay);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        click(cart, R.id.choose_address);
        choose(cart, shadowOf(cart).getNextStartedActivity(), false);
        await(() -> cart.findViewById(R.id.lly_invalid).getVisibility() == View.VISIBLE);
        click(cart, R.id.tv_go_pay);
        assertEquals("请先选择配送或自取时间", ShadowToast.getTextOfLatestToast());
        pickTime(cart, "11:00-13:00");
        click(cart, R.id.tv_go_pay);
        await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent toOrder = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), toOrder.getComponent().getClassName());
        // The total and the goods passed on cover the valid apples only.
        assertEquals("102.40", toOrder.getStringExtra("VALID_GOODD_TOTAL_PRICE"));
        assertEquals(1, ((List<?>) toOrder.getSerializableExtra("VALID_GOODS")).size());
        Activity order = launch(toOrder);
        // the best coupon the server finds: 100 off 25, no freight from 99 on
        await(() -> text(order, R.id.tv_go_couple).equals("满100减25元"));
        assertEquals("运费（满99元免运费）", text(order, R.id.tv_if));
        assertEquals("¥0.00", text(order, R.id.tv_freigh));
        assertEquals("¥77.40", text(order, R.id.tv_order_amount));
        click(order, R.id.tv_go_couple);
        Intent toCoupons = shadowOf(order).getNextStartedActivity();
        assertEquals("order", toCoupons.getStringExtra("PAGE_FROM"));
        Activity coupons = launch(toCoupons);
        ListView couponList = coupons.findViewById(R.id.coupon_listview);
        // The coupon list loads from the server. Picking the first coupon gives 50 off 10, so
        // 102.40 − 10 = 92.40.
        await(() -> couponList.getAdapter().getCount() == 3);
        couponList.performItemClick(null, 0, 0);
        shadowOf(order).receiveResult(toCoupons, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        await(() -> text(order, R.id.tv_go_couple).equals("满50减10元"));
        assertEquals("¥92.40", text(order, R.id.tv_order_amount));
        click(order, R.id.btn_check_wachat);
        // The WeChat option is saved as the pay type, and the detail screen reads it back.
        assertEquals("wxapppay", SharedPrefs.getPayType(app));
        ((EditText) order.findViewById(R.id.et_bz)).setText("放门口");
        click(order, R.id.tv_commit);
        await(order::isFinishing);
        // After commit, only the orange is still saved, so the badge shows 1.
        assertEquals(1, saved().size());
        assertEquals("4", saved().get(0).getId());
        assertEquals("1", MainActivity.goodNumView.getText().toString());
        Intent toDetail = shadowOf(order).getNextStartedActivity();
        Activity detail = launch(toDetail);
        await(() -> text(detail, R.id.tv_order_num).endsWith(toDetail.getStringExtra("ORDER_NO")));
        assertTrue(text(detail, R.id.tv_fact_amount).endsWith("¥92.40"));
        assertEquals("支付方式：微信支付", text(detail, R.id.tv_pay_choose));
        // Handing the order screen's result back to the cart makes it reload, with its valid list
        // hidden.
        shadowOf(cart).receiveResult(toOrder, shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        await(() -> ((ListView) cart.findViewById(R.id.list_content)).getVisibility() == View.GONE);
        click(cart, R.id.tv_go_pay); // only the goods that cannot be bought are left
        await(() -> "您暂时没有可结算商品".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void confirmationShowsTheDeliveryAddressOrTheStore() throws Exception {
        start(apple(8));
        Activity cart = launch(new Intent(app, ShoppingBagActivity.class));
        click(cart, R.id.tv_go_pay);
        logIn(shadowOf(cart).getNextStartedActivity());
        ListView valid = cart.findViewById(R.id.list_content);
        // Runs delivery first, then store pickup, on the same cart screen and the same logged-in
        // session.
        for (boolean store : new boolean[] {false, true}) {
            Object before = valid.getAdapter().getItem(0);
            click(cart, R.id.choose_address);
            choose(cart, shadowOf(cart).getNextStartedActivity(), store);
            await(() -> valid.getAdapter().getItem(0) != before); // the slots, then the stock check
            pickTime(cart, store ? "12:00-15:00" : "11:00-13:00");
            click(cart, R.id.tv_go_pay);
            await(() -> shadowOf(cart).peekNextStartedActivity() != null);
            Activity order = launch(shadowOf(cart).getNextStartedActivity());
            // Delivery shows the address block, and a store shows the pickup block with the
            // store's phone; the delivery case leaves the store phone empty.
            assertEquals(store ? View.GONE : View.VISIBLE, order.findViewById(R.id.lly_address).getVisibility());
            assertEquals(store ? View.VISIBLE : View.GONE, order.findViewById(R.id.lly_self).getVisibility());
            assertEquals(store ? "天津市和平区和平路168号" : "天津市和平区南京路189号",
                    text(order, store ? R.id.tv_self_address : R.id.tv_address_detail));
            assertEquals(store ? "022-27110001" : "", text(order, R.id.tv_self_phone));
        }
    }

    @Test
    public void pickupOrderFromCartTab() throws Exception {
        // 9 × 12.80 = 115.20 stays valid; the orange goes to the invalid list.
        start(apple(9), "{id:'4',name:'赣南脐橙',sell_price:'39.90',stock:5,limit:'-1',num:1}");
        View tab = openTab();
        click(tab, R.id.tv_go_pay);
        logIn(shadowOf(main).getNextStartedActivity());
        click(tab, R.id.choose_address);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser is told it was opened from the cart tab, not the cart screen.
        assertEquals("home_shop", chooser.getStringExtra("FROM_PAGE"));
        choose(main, chooser, true);
        assertEquals("和平路店", text(tab, R.id.tv_self_store));
        assertEquals("自取时间：", text(tab, R.id.tv_text));
        await(() -> find(tab, R.id.lly_invalid).getVisibility() == View.VISIBLE);
        pickTime(tab, "12:00-15:00");
        click(tab, R.id.tv_go_pay);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent toOrder = shadowOf(main).getNextStartedActivity();
        assertEquals("1", toOrder.getStringExtra("IS_STORE"));
        Activity order = launch(toOrder);
        await(() -> text(order, R.id.tv_go_couple).equals("满100减25元"));
        // 115.20 minus 25 gives 90.20.
        assertEquals("¥90.20", text(order, R.id.tv_order_amount));
        click(order, R.id.tv_go_couple);
        Intent toCoupons = shadowOf(order).getNextStartedActivity();
        Activity coupons = launch(toCoupons);
        await(() -> find(coupons, R.id.tv_choose_nothing).getVisibility() == View.VISIBLE);
        click(coupons, R.id.tv_choose_nothing);
        shadowOf(order).receiveResult(toCoupons, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // Choosing no coupon restores 115.20. The freight shows "¥0", without decimals.
        assertEquals("不适用优惠券", text(order, R.id.tv_go_couple));
        assertEquals("¥0", text(order, R.id.tv_freigh));
        assertEquals("¥115.20", text(order, R.id.tv_order_amount));
        click(order, R.id.tv_commit);
        await(order::isFinishing);
        Intent toDetail = shadowOf(order).getNextStartedActivity();
        Activity detail = launch(toDetail);
        await(() -> text(detail, R.id.tv_order_num).endsWith(toDetail.getStringExtra("ORDER_NO")));
        assertTrue(text(detail, R.id.tv_fact_amount).endsWith("¥115.20"));
        assertEquals("自提信息：", text(detail, R.id.tv_send_info));
        // The orange is still saved, so the badge shows 1.
        assertEquals("1", MainActivity.goodNumView.getText().toString());
        shadowOf(main).receiveResult(toOrder, shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        // After the order's result is handed back, the tab's valid list is empty.
        await(() -> ((ListView) find(tab, R.id.list_content)).getAdapter().getCount() == 0);
    }

    @Test
    public void cartTabAfterTheCategoryTabTookOneLess() throws Exception {
        start(apple(2), "{id:'2',name:'海南香蕉',sell_price:'6.50',stock:80,limit:'-1',num:1}",
                "{id:'3',name:'阳光玫瑰葡萄',sell_price:'29.90',stock:35,limit:'-1',num:1}");
        View tab = openTab();
        click(tab, R.id.choose_address);
        choose(main, shadowOf(main).getNextStartedActivity(), false);
        await(() -> checked(tab));
        click(main, R.id.tab_type);
        ListView goods = ((PullToRefreshListView) find(main.getSupportFragmentManager().findFragmentByTag("type_tag").getView(),
                R.id.list_content)).getRefreshableView();
        // Waits for more than two rows, since the apple is taken from position 1.
        await(() -> goods.getAdapter().getCount() > 2);
        // The category tab lowers the apple from 2 to 1.
        goods.getAdapter().getView(1, null, goods).findViewById(R.id.btn_minus).performClick(); // the apple
        click(main, R.id.tab_shopping);
        // The cart tab must use the quantity the category tab saved, so its minus takes the apple
        // out.
        row(tab, R.id.list_content, 0).findViewById(R.id.btn_minus).performClick();
        assertEquals("[2, 3]", saved().stream().map(GoodsInfoBean::getId).collect(Collectors.toList()).toString());
    }

    @Test
    public void cartTabFollowsStockAndLimits() throws Exception {
        start(apple(2), "{id:'5',name:'有机西兰花',sell_price:'8.80',stock:60,limit:'2',num:2}",
                "{id:'2',name:'海南香蕉',sell_price:'6.50',stock:1,limit:'-1',num:1}",
                "{id:'8',name:'散养土鸡蛋',sell_price:'32.00',stock:0,limit:'-1',num:1}",
                "{id:'12',name:'每日坚果',sell_price:'89.00',stock:18,limit:'0',num:1}");
        View tab = openTab();
        // 25.60 + 17.60 + 6.50 + 32.00 + 89.00 gives 170.70; the eggs count even at stock 0.
        assertTrue(text(tab, R.id.tv_total_price).endsWith("¥170.70"));
        // One entry per row, in cart order. The apple is not refused. The broccoli hits its limit
        // of 2. The banana at stock 1 and the eggs at stock 0 lack stock. The nuts, with limit 0,
        // get the already-bought message.
        String[] refusals = {null, "每人限购2件", "商品库存不足", "商品库存不足", "亲，此商品为限购商品，您已买过，不能再次购买"};
        for (int i = 0; i < 5; i++) {
            row(tab, R.id.list_content, i).findViewById(R.id.btn_plus).performClick();
            // Idles a full second, so delayed work can show the refusal dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Dialog d = ShadowDialog.getLatestDialog();
            // A closed or missing dialog counts as no refusal.
            TextView msg = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_limit_num);
            assertEquals(refusals[i], msg == null ? null : msg.getText().toString());
            if (msg != null) {
                d.findViewById(R.id.btn_ok).performClick();
            }
        }
        assertEquals(3, saved().get(0).getNum());
        // Only the apple grew, to 3, so the badge counts 3 + 2 + 1 + 1 + 1 = 8.
        assertEquals("8", MainActivity.goodNumView.getText().toString());
        row(tab, R.id.list_content, 1).findViewById(R.id.btn_minus).performClick();
        // The broccoli drops to 1. The banana at 1 asks first, and confirming removes it.
        row(tab, R.id.list_content, 2).findViewById(R.id.btn_minus).performClick();
        confirm();
        assertEquals(4, saved().size());
        assertEquals(1, saved().get(1).getNum());
        // Four goods stay, and the badge counts 3 + 1 + 1 + 1 = 6.
        assertEquals("6", MainActivity.goodNumView.getText().toString());
        click(tab, R.id.tv_clear);
        confirm();
        assertEquals(View.VISIBLE, find(tab, R.id.lly_no_data).getVisibility());
        click(tab, R.id.lly_text);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("type_tag").isVisible());
    }

    @Test
    public void orderScreenWithoutFittingCouponAndRefusedGoods() throws Exception {
        // Login through the Order tab, since no cart is saved to start a checkout from.
        main = (MainActivity) launch(new Intent(app, MainActivity.class)); // no cart saved yet
        click(main, R.id.tab_order);
        logIn(shadowOf(main).getNextStartedActivity());
        // the extras the cart sends, for goods the server has taken off sale since the cart checked them
        Activity order = launch(new Intent(app, OrderInfoActivity.class).putExtra("FREIGHT", "6")
                .putExtra("THAN_FREIGHT", "99").putExtra("ADDRESS_ID", "1").putExtra("COO_ID", "1")
                .putExtra("TIME", "2030-01-02 周三 09:00-11:00").putExtra("IS_STORE", "0")
                .putExtra("VALID_GOODS", new ArrayList<>(JSON.parseArray(
                        "[{id:'14',name:'鲜榨橙汁',sell_price:'15.80',stock:12,limit:'-1',num:1}]", GoodsInfoBean.class)))
                .putExtra("VALID_GOODD_TOTAL_PRICE", "15.80"));
        // No coupon fits 15.80.
        await(() -> text(order, R.id.tv_go_couple).equals("暂无可用优惠券"));
        // The freight of 6 applies because 15.80 is below the threshold of 99, so the total is
        // 15.80 + 6 = 21.80.
        assertEquals("¥6", text(order, R.id.tv_freigh));
        assertEquals("¥21.80", text(order, R.id.tv_order_amount));
        click(order, R.id.tv_commit);
        await(order::isFinishing);
        // The server refuses the off-sale goods by name. The screen still closes with RESULT_OK.
        assertEquals("商品已下架: 鲜榨橙汁", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        // The same extras with the apple instead; this commit must open the order detail.
        Activity again = launch(new Intent(order.getIntent()).putExtra("VALID_GOODD_TOTAL_PRICE", "12.80")
                .putExtra("VALID_GOODS", new ArrayList<>(JSON.parseArray("[" + apple(1) + "]", GoodsInfoBean.class))));
        click(again, R.id.tv_commit);
        await(again::isFinishing);
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
