/*
 * Robolectric tests for the order screens, run against the shop server that the inherited helpers
 * reach. Each test first logs in through the Order tab with openOrders. Some then post a fresh
 * unpaid order with newOrder. The tests read the order pager's pages as lists of "order_no status"
 * strings and check card buttons, the detail screen, paying, cancelling, reordering and
 * evaluating. page, list, rows, indexOf and card build on each other: a pager position becomes a
 * fragment view, then its inner ListView, then order rows, then an adapter position shifted by one
 * for the pull header. Every helper reads the main field, so openOrders must run before any of
 * them.
 */
package com.solmera.jkkc.ui.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.solmera.jkkc.R;
import com.solmera.jkkc.TestShop;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.api.request.CreateOrderRequest;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.model.OrderInfo;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.shopping.ShoppingBagActivity;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderTest extends TestShop {
    /**
     * Order numbers that the tests expect the server to hold already, in the states the names
     * give; rows and cards are found by these numbers as prefixes.
     */
    static final String TO_RECEIVE = "20240310000003", CANCELLED = "20240312000004", TO_EVALUATE = "20240305000002";
    /**
     * Set only by openOrders; page, list, rows and newOrder all read it, so they fail with a
     * NullPointerException if openOrders has not run first.
     */
    MainActivity main;

    /** The shared click, but a click that nothing takes fails the test. */
    public static void click(View v) {
        // performClick returns false when no listener handled the click, so a view that was never
        // wired fails the test here. Idling the main looper then runs the posted work, so its
        // effects are visible to the next assertion.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the Order tab from the main screen; the tab asks for a login, done with the password form. */
    void openOrders() throws Exception {
        main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Before login, the tab click starts the login screen instead of showing orders, so the
        // next started intent is the one to launch.
        click(main.findViewById(R.id.tab_order));
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        Activity login = launch(toLogin);
        // Both login buttons must be wired before the inherited logIn drives the password form.
        assertTrue(login.findViewById(R.id.btn_use_pwd).hasOnClickListeners() && login.findViewById(R.id.btn_login).hasOnClickListeners());
        logIn(login);
        // Hands the login screen's result code back to the main screen, as the platform would on
        // return.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        // Blocks until page 0 lists at least one order, so the first server load has finished
        // before the test continues.
        await(() -> !rows(0).isEmpty());
    }

    /** A new unpaid order, posted as the checkout posts it. */
    String newOrder() {
        // A one-slot array, because the anonymous callback cannot assign a local variable.
        String[] no = new String[1];
        HttpCaller caller = new HttpCaller(main);
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            public void onSuccess(String content) {
                // The server answers with the new order number in the "data" field.
                no[0] = JSON.parseObject(content).getString("data");
            }

            public void onError(StatusBean error) {
                // Any server error fails the test at once instead of leaving the wait below to
                // time out.
                fail(error.getMsg());
            }
        });
        // The arguments follow CreateOrderRequest's positional order. The goods string lists goods
        // 1 and 2 with counts 2 and 1.
        caller.post(ApiUrls.ORDER_URL, new CreateOrderRequest(main, "1", "alipay", "", "2024-03-20 周三 09:00-11:00",
                "[{\"goods_id\":\"1\",\"goods_nums\":\"2\"},{\"goods_id\":\"2\",\"goods_nums\":\"1\"}]", "", "1", "0", "").build());
        // post answers asynchronously, so this waits until onSuccess has stored the number.
        await(() -> no[0] != null);
        return no[0];
    }

    View page(int tab) {
        // The fragment comes from the pager adapter. Its view can still be null before the pager
        // has created it, which rows guards against.
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vPager)).getAdapter()).getItem(tab).getView();
    }

    ListView list(int tab) {
        // Unwraps the pull-to-refresh widget to its inner ListView. Counts and positions there
        // include the pull header and the loading footer.
        return ((PullToRefreshListView) page(tab).findViewById(R.id.order_listview)).getRefreshableView();
    }

    /** The rows the list of a tab shows, as "order_no status". */
    List<String> rows(int tab) {
        List<String> rows = new ArrayList<>();
        // The null check runs on every pass, so a page without a view yields an empty list. Items
        // that are not OrderInfo are skipped: a header, three orders and a footer give a count of
        // 5 but only 3 rows.
        for (int i = 0; page(tab) != null && i < list(tab).getCount(); i++) {
            if (list(tab).getItemAtPosition(i) instanceof OrderInfo) {
                OrderInfo o = (OrderInfo) list(tab).getItemAtPosition(i);
                rows.add(o.getOrder_no() + " " + o.getStatus_str());
            }
        }
        return rows;
    }

    /** The card the list of a tab shows for an order (rows follow the pull header). */
    View card(int tab, String no) {
        // The adapter puts the pull header at position 0, so an order at row index 2 is rendered
        // from position 3. A null convertView makes the adapter build a fresh card.
        return list(tab).getAdapter().getView(1 + indexOf(tab, no), null, list(tab));
    }

    int indexOf(int tab, String no) {
        // rows is rebuilt on every pass, and the first row whose text starts with the number wins;
        // -1 means the order is not listed.
        for (int i = 0; i < rows(tab).size(); i++) {
            if (rows(tab).get(i).startsWith(no)) return i;
        }
        return -1;
    }

    /** Drags the list of a tab down from its top and lets go. */
    void pullDown(int tab) {
        View view = page(tab).findViewById(R.id.order_listview);
        // All three events share t as down time and event time. Each event is at x 100, and y goes
        // from 10 to 300, a 290-pixel downward drag that the widget takes as a refresh pull.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    @Test
    public void orderTabListsComeFromServerWithCardActionsByState() throws Exception {
        openOrders();
        String mine = newOrder();
        // The order was created after the page loaded, so a pull is needed to fetch it.
        pullDown(0);
        // The new unpaid order must come first, with the seeded orders also present.
        await(() -> rows(0).indexOf(mine + " 待付款") == 0 && rows(0).containsAll(Arrays.asList(CANCELLED + " 已取消",
                TO_RECEIVE + " 待收货", "20240301000001 已完成")));
        // Each entry is an order number followed by the buttons its card must show. Any of the
        // four ids not listed must be hidden, so the to-receive card shows none of them.
        String[][] buttons = {{mine, "tv_pay", "tv_cancel"}, {CANCELLED, "tv_buy"}, {TO_RECEIVE}, {"20240301000001", "tv_buy"}};
        for (String[] b : buttons) {
            for (String id : new String[]{"tv_pay", "tv_cancel", "tv_buy", "tv_juge"}) {
                // The button ids are resolved by name at runtime, so the loop can work on strings.
                View button = card(0, b[0]).findViewById(main.getResources().getIdentifier(id, "id", main.getPackageName()));
                assertEquals(b[0] + " " + id, Arrays.asList(b).contains(id), button.getVisibility() == View.VISIBLE);
            }
        }
        assertEquals("重新下单", ((TextView) card(0, CANCELLED).findViewById(R.id.tv_buy)).getText().toString());
        // The click position again adds one for the pull header. The card must open the detail
        // screen with this order's number.
        list(0).performItemClick(card(0, TO_RECEIVE), 1 + indexOf(0, TO_RECEIVE), 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(TO_RECEIVE, detail.getStringExtra("ORDER_NO"));

        // Takes the first view with this id on the main screen; the wait below expects page 1 to
        // fill with unpaid orders.
        click(main.findViewById(R.id.tv_pay));
        await(() -> rows(1).contains(mine + " 待付款"));
        // Page 1 may hold only unpaid orders, not just the new one.
        for (String row : rows(1)) assertTrue(row, row.endsWith("待付款"));
        click(main.findViewById(R.id.tv_recive));
        for (int tab = 1; tab <= 2; tab++) { // the loading footer below the orders opens nothing
            // The last adapter position of each page is the loading footer, clicked with a null
            // view.
            list(tab).performItemClick(null, list(tab).getCount() - 1, 0);
        }
        // Neither footer click may have started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Page 2 must list exactly the one seeded to-receive order and nothing else.
        await(() -> rows(2).equals(Arrays.asList(TO_RECEIVE + " 待收货")));
    }

    @Test
    public void pickupOrderDetailShowsOrderStoreLogAndQrCode() throws Exception {
        openOrders();
        // The detail screen gets only the order number and loads the rest from the server.
        Activity od = launch(new Intent(main, OrderDetailActivity.class).putExtra("ORDER_NO", TO_RECEIVE));
        // The order-number line is filled last by the async load, so it is waited on before
        // reading the other fields.
        await(() -> text(od, R.id.tv_order_num).equals("订单编号：" + TO_RECEIVE));
        // This array and ids are paired by index: the first text belongs to tv_creat_time, the
        // last to tv_header_title.
        String[] shown = {"下单时间：2024-03-10 11:30:00", "¥18.40", "¥0.00", "-¥0.00", "¥18.40", "待收货", "提货码：836210",
                "自提信息：", "自提时间：2024-03-10 周日 15:00-18:00", "展开剩余1件商品", "待收货"};
        int[] ids = {R.id.tv_creat_time, R.id.tv_good_total_price, R.id.tv_freigh, R.id.tv_promotions, R.id.tv_order_amount,
                R.id.tv_status, R.id.tv_check_code, R.id.tv_send_info, R.id.tv_time, R.id.tv_open, R.id.tv_header_title};
        for (int i = 0; i < ids.length; i++) assertEquals(shown[i], text(od, ids[i]));
        assertTrue(text(od, R.id.tv_name).startsWith("和平路店"));
        // The goods list starts collapsed to one item; tv_open must expand it to both goods.
        assertEquals(1, ((ListView) od.findViewById(R.id.good_listview)).getCount());
        click(od.findViewById(R.id.tv_open));
        assertEquals(2, ((ListView) od.findViewById(R.id.good_listview)).getCount());
        assertTrue(((ListView) od.findViewById(R.id.log_listview)).getCount() > 0);
        ImageView qr = (ImageView) od.findViewById(R.id.iamge_code);
        // The QR image is set asynchronously, so the test waits for a drawable.
        await(() -> qr.getDrawable() != null);
        // The bitmap's pixels are copied into an ARGB array, binarized and decoded with ZXing; the
        // code's text must be the order number.
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        com.google.zxing.BinaryBitmap bits = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
        assertEquals(TO_RECEIVE, new com.google.zxing.qrcode.QRCodeReader().decode(bits).getText());
    }

    @Test
    public void payAsksServerThenAlipayOrWechat() throws Exception {
        openOrders();
        String no = newOrder();
        Activity od = launch(new Intent(main, OrderDetailActivity.class).putExtra("ORDER_NO", no));
        await(() -> text(od, R.id.tv_option).equals("立即支付"));
        assertEquals("支付方式：支付宝支付", text(od, R.id.tv_pay_choose));
        // The finally block puts both payment SDK settings back, because they are static and would
        // carry into later tests.
        try {
            click(od.findViewById(R.id.tv_option));
            // With no answer set on PayTask, the first attempt must end with the failure toast.
            await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
            // An answer with resultStatus 9000 makes the app go on to ask the server about the
            // order, as the comment below describes.
            PayTask.setAnswer("resultStatus={9000};memo={};result={}");
            // Clears the earlier toast, so the wait below can only pass on a new one.
            ShadowToast.reset();
            click(od.findViewById(R.id.tv_option));
            // the server, asked for the order's state, still has it unpaid
            await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
            // The activity logs the server's result code under its own tag; 40004 is the code the
            // test expects for an order still unpaid.
            assertTrue(ShadowLog.getLogsForTag("OrderDetailActivity").stream().anyMatch(l -> l.msg.equals("pay_result_code=40004")));

            click(od.findViewById(R.id.tv_pay_choose));
            // Picks WeChat in the payment-method dialog the previous click opened.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_wachat));
            click(od.findViewById(R.id.tv_option));
            // The app refuses while WXAPIFactory reports no supported API level, and it sends no
            // request.
            assertEquals("请检查微信是否安装或者版本是否正确", ShadowToast.getTextOfLatestToast());
            assertNull(WXAPIFactory.getLastReq());
            // With a support level reported, the next attempt must reach the WeChat request.
            WXAPIFactory.setWXAppSupportAPI(570425345);
            click(od.findViewById(R.id.tv_option));
            await(() -> WXAPIFactory.getLastReq() != null);
            // The prepay id starts with "wx" plus the order number, which ties the request to this
            // order.
            assertTrue(((PayReq) WXAPIFactory.getLastReq()).prepayId.startsWith("wx" + no));
        } finally {
            PayTask.setAnswer(null);
            WXAPIFactory.setWXAppSupportAPI(0);
        }
    }

    @Test
    public void cancelUnpaidOrderAfterConfirmation() throws Exception {
        openOrders();
        String no = newOrder();
        // Switches the pager to page 1, where the new unpaid order must appear.
        click(main.findViewById(R.id.tv_pay));
        await(() -> rows(1).contains(no + " 待付款"));
        click(card(1, no).findViewById(R.id.tv_cancel));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要取消订单吗?", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        // btn_cancel only closes the confirmation; the order stays.
        click(confirm.findViewById(R.id.btn_cancel));
        assertFalse(confirm.isShowing());
        click(card(1, no).findViewById(R.id.tv_cancel));
        // A second cancel opens a new dialog, and its btn_delete is the confirming button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
        // Both the success toast and the row's removal from page 1 must happen.
        await(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()) && !rows(1).contains(no + " 待付款"));
        // Back on page 0, the same order must now show as cancelled.
        click(main.findViewById(R.id.tv_all));
        await(() -> rows(0).contains(no + " 已取消"));
    }

    @Test
    public void reorderPutsGoodsInCartAndOpensIt() throws Exception {
        openOrders();
        await(() -> rows(0).contains(CANCELLED + " 已取消"));
        click(card(0, CANCELLED).findViewById(R.id.tv_buy));
        // The cart screen is started after async work. peek waits without taking the intent, so
        // the get below still finds it.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ShoppingBagActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        List<String> cart = new ArrayList<>();
        for (GoodsInfoBean g : SharedPrefs.getShopGoods(main)) cart.add(g.getId() + "x" + g.getNum());
        // The cancelled order's goods must land in the saved cart in order, as "idxnum": goods 4
        // once and goods 7 twice.
        assertEquals(Arrays.asList("4x1", "7x2"), cart);
    }

    @Test
    public void evaluateRatesEachGoodsThenOrderLeavesToEvaluate() throws Exception {
        openOrders();
        // tv_finish switches to page 3, which must list only the seeded to-evaluate order.
        click(main.findViewById(R.id.tv_finish));
        await(() -> rows(3).equals(Arrays.asList(TO_EVALUATE + " 待评价")));
        click(card(3, TO_EVALUATE).findViewById(R.id.tv_juge));
        Activity ev = launch(shadowOf(main).getNextStartedActivity());
        LinearLayout goods = (LinearLayout) ev.findViewById(R.id.lly_list);
        // One row per goods, three in all.
        assertEquals(3, goods.getChildCount());
        // Rates the first two rows 4 and 5 and comments on the first; the third stays unrated.
        for (int i = 0; i < 2; i++) ((RatingBar) goods.getChildAt(i).findViewById(R.id.evaluate_ratingBar1)).setRating(4 + i);
        ((EditText) goods.getChildAt(0).findViewById(R.id.et_content)).setText("很甜");
        click(ev.findViewById(R.id.tv_post));
        // Posting with an unrated row is refused by name, and the screen stays open.
        assertEquals("您还未对鲜牛奶商品打分", ShadowToast.getTextOfLatestToast());
        assertFalse(ev.isFinishing());
        ((RatingBar) goods.getChildAt(2).findViewById(R.id.evaluate_ratingBar1)).setRating(3);
        click(ev.findViewById(R.id.tv_post));
        // Once all three rows are rated, the post succeeds and the screen closes itself.
        await(ev::isFinishing);
        assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());

        // The evaluated order must leave page 3, so a pull refreshes it into the empty state.
        pullDown(3);
        await(() -> page(3).findViewById(R.id.lly_no_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无待评价订单", ((TextView) page(3).findViewById(R.id.tv_no_data)).getText().toString());
        // The empty state's link must bring the category fragment, tagged "type_tag", to the
        // front.
        click(page(3).findViewById(R.id.lly_text));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("type_tag").isVisible());
    }
}
