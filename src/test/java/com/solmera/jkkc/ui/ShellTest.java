/*
 * Exercises the app's shell around its screens against the in-process shop server. It covers later
 * starts, the stored update offer and its forced download, and the token and session refresh run
 * from MApplication.onCreate. It also covers location outcomes on Main, tab switching behind the
 * login gate, the cart badge messages, double back to exit, the login-expired dialog and the
 * manifest receivers. Results are read from SharedPrefs, from dialogs and intents captured by
 * Robolectric shadows, and from log lines. The helper started pops the next intent an activity
 * started, so each call uses up one intent.
 */
package com.solmera.jkkc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solmera.jkkc.R;
import com.solmera.jkkc.TestShop;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.api.request.LoginRequest;
import com.solmera.jkkc.application.MApplication;
import com.solmera.jkkc.model.AccountBean;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.receiver.NetStateReceiver;
import com.solmera.jkkc.ui.login.LoginActivity;
import com.solmera.jkkc.ui.mine.AddressActivity;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/** Start, update offer, start-up refreshes, location, the Main shell, login expiry and the receivers. */
public class ShellTest extends TestShop {
    /**
     * The launcher intent is resolved from the manifest for each test instance, as a phone would
     * do.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

    /**
     * Reads a dialog's text view by id; it differs from TestShop's text only in taking a Dialog.
     */
    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row read two
        // different starts.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void laterStartGoesFromGuideStraightToMain() throws Exception {
        // With the first start marked done, the guide finishes itself at once and starts Main
        // instead of showing its pages.
        SharedPrefs.markFirstStartDone(app);
        Activity splash = launch(launcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        Activity guide = launch(shadowOf(splash).getNextStartedActivity());
        assertTrue(guide instanceof GuideActivity);
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), started(guide));
    }

    @Test
    public void nextStartOffersTheStoredUpdate() throws Exception {
        // The application's start-up check runs again in each test, so this waits for it to store
        // the update before the splash reads it.
        await(() -> !TextUtils.isEmpty(SharedPrefs.getUpdateUrl(app)));
        // Not forced: cancel goes on to the guide.
        Activity splash = launch(launcher);
        // The update dialog is the latest dialog shown, and its content is the stored message as
        // it is.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(SharedPrefs.getUpdateMsg(app), text(dialog, R.id.tv_content));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_force_update).getVisibility());
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Cancel carries on like a normal start: the guide is started and the splash finishes.
        assertEquals(GuideActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        // Forced: only the update button, back does nothing; it downloads and hands the file over.
        SharedPrefs.saveIsForce(app, "1");
        // After "1" is saved as the force flag, the relaunched splash shows the forced form of the
        // dialog.
        splash = launch(launcher);
        dialog = ShadowDialog.getLatestDialog();
        // Forced mode hides the llt_two row, so the force button is the only choice left.
        assertEquals(View.GONE, dialog.findViewById(R.id.llt_two).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_force_update).performClick();
        // The click replaces the update dialog with a ProgressDialog as the latest one; it is read
        // now, before any other dialog appears.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The wait needs both the installer intent and the closed progress dialog, so the intent
        // is only read once the download has ended.
        await(() -> shadowOf(app).peekNextStartedActivity() != null && !progress.isShowing());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A file length of 65536 bytes together with progress 100 shows that the download ran to
        // the end.
        assertEquals(65536, new File(install.getData().getPath()).length());
        assertEquals(100, progress.getProgress());
        // Unlike cancel, a forced update leaves the splash open.
        assertFalse(splash.isFinishing());

        // A download that cannot be written (a file where its folder goes) still closes its progress dialog.
        File folder = new File(install.getData().getPath()).getParentFile();
        // Deleting the apk and its folder, then creating a plain file at the folder's path, makes
        // the next download fail when it writes; the && chain fails the assert if any step does
        // not succeed.
        assertTrue(new File(install.getData().getPath()).delete() && folder.delete() && folder.createNewFile());
        dialog.findViewById(R.id.btn_force_update).performClick();
        ProgressDialog failed = (ProgressDialog) ShadowDialog.getLatestDialog();
        await(() -> !failed.isShowing());
        // A failed download starts no installer.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startRefreshesTheStoredTokenOrSessionBesideTheVersionCheck() throws Exception {
        // A login made directly through HttpCaller stores a real account, giving a token and an
        // expiry for start-up to refresh.
        HttpCaller caller = new HttpCaller(app);
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            public void onSuccess(String data) {
                SharedPrefs.saveAccountInfo(app, JSON.parseObject(data, AccountBean.class).getData());
            }

            public void onError(StatusBean error) {
            }
        });
        caller.post(ApiUrls.SESSION_PASSWORD_URL, new LoginRequest("13800138000", "jkkc123456").build());
        await(() -> !TextUtils.isEmpty(SharedPrefs.getToken(app)));
        String token = SharedPrefs.getToken(app);
        MApplication application = (MApplication) app;
        // Unexpired or empty: the session is refreshed; expired: a new token, then the session. All beside the check.
        for (String expire : new String[]{SharedPrefs.getTokenExpire(app), "", "1"}) {
            SharedPrefs.saveTokenExpire(app, expire);
            // Clearing the mobile and the update URL lets the wait tell that both the account
            // refresh and the version check finished in this pass.
            SharedPrefs.saveMobile(app, "");
            SharedPrefs.saveUpdateUrl(app, "");
            // Calling onCreate again repeats the start-up work without building a new application
            // object.
            application.onCreate();
            await(() -> "13800138000".equals(SharedPrefs.getMobile(app))
                    && !TextUtils.isEmpty(SharedPrefs.getUpdateUrl(app)));
            // Only the expired pass replaces the token; the other passes keep it and only refresh
            // the session.
            assertEquals(expire.equals("1"), !token.equals(SharedPrefs.getToken(app)));
        }
        // The refreshed expiry must exceed the current milliseconds times 1000: at a clock reading
        // of 2,000 ms it would need to be above 2,000,000.
        assertTrue(Long.parseLong(SharedPrefs.getTokenExpire(app)) > System.currentTimeMillis() * 1000);
        // Start-up also sets the mobile number as the push alias, and the callback logs it under
        // this tag.
        assertTrue(ShadowLog.getLogsForTag("TagAliasCallback:").stream().anyMatch(l -> l.msg.endsWith("alias:13800138000")));

        // A lapsed token (16002) at start: Login opens from the application context.
        SharedPrefs.saveToken(app, token);
        // With the token from before the refresh put back, the start-up call is answered as
        // lapsed.
        application.onCreate();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // No activity is in front at start, so starting Login from the application context needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertNotEquals(0, login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void locationFixShowsThePlaceAndStoresTheNearestCoo() throws Exception {
        // The amap.fix property supplies a fix as comma-separated coordinates and place names; it
        // is cleared in finally so later tests get no fix.
        System.setProperty("amap.fix", "39.99,116.48,北京市,北京市,朝阳区,望京街");
        // Coarse location is granted here, so the missing-permission dialog does not appear.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        try {
            Activity main = launch(new Intent(app, MainActivity.class));
            // Waits for the server's answer to the fix, which stores the coo id "4".
            await(() -> "4".equals(SharedPrefs.getCooIdOnly(app)));
            // The bar joins the city and the district, here 北京市 followed by 朝阳区.
            assertEquals("北京市朝阳区", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        } finally {
            System.clearProperty("amap.fix");
        }
    }

    @Test
    public void locationFailuresOfferTheAddressChooser() throws Exception {
        // No permission: the permission dialog offers the chooser.
        Activity main = launch(new Intent(app, MainActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without a granted permission, the first dialog shown is the missing-permission one.
        assertEquals("缺少定位权限", text(dialog, R.id.tv_title));
        dialog.findViewById(R.id.btn_choose).performClick();
        assertEquals(AddressActivity.class.getName(), started(main));

        // No fix: the failure dialog's button opens the chooser, whose answer shows on Home.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // With the permission granted but no amap.fix property, locating fails and the failure
        // dialog appears.
        main = launch(new Intent(app, MainActivity.class));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("定位失败", text(dialog, R.id.tv_title));
        dialog.findViewById(R.id.btn_ok).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("home", chooser.getStringExtra("FROM_PAGE"));
        // Type "1" marks a pickup point, which is shown with the 自提点 prefix; type "2" in HomeTest
        // gives 配送至.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("locationText", "和平路店").putExtra("type", "1"));
        assertEquals("自提点:和平路店", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());

        // Location services off.
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        // With both providers off, the services-off dialog appears whichever provider the app
        // checks.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        main = launch(new Intent(app, MainActivity.class));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("定位服务未开启", text(dialog, R.id.tv_title));
        dialog.findViewById(R.id.btn_choose).performClick();
        assertEquals(AddressActivity.class.getName(), started(main));
    }

    @Test
    public void mainTabsOrderLoginCartBadgeAndDoubleBack() throws Exception {
        FragmentActivity main = (FragmentActivity) launch(new Intent(app, MainActivity.class));
        // Parallel arrays: tags[i] is the fragment that tabs[i] shows, from index 0, homepage_tag,
        // to index 4, mine_tag.
        String[] tags = {"homepage_tag", "type_tag", "shop_tag", "order_tag", "mine_tag"};
        int[] tabs = {R.id.tab_home, R.id.tab_type, R.id.tab_shopping, R.id.tab_order, R.id.tab_mine};
        // The order 1, 2, 4, 0, 3 leaves Order for last, the only tab here behind login, so its
        // gate is reached from Home.
        for (int tab : new int[]{1, 2, 4, 0, 3}) {
            main.findViewById(tabs[tab]).performClick();
            if (tab == 3) {
                // Logged out: Login first; its result opens the tab.
                Intent login = shadowOf(main).getNextStartedActivity();
                assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
                // Until Login answers, the tab shown before, Home, stays visible.
                assertTrue(main.getSupportFragmentManager().findFragmentByTag(tags[0]).isVisible());
                // RESULT_OK with no data is enough for Main to switch to Order.
                shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
            }
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < tags.length; i++) {
                // Only the clicked tab's fragment may be visible; the assert message names the tag
                // that disagrees.
                assertEquals(tags[i], i == tab, main.getSupportFragmentManager().findFragmentByTag(tags[i]).isVisible());
            }
        }

        TextView badge = (TextView) main.findViewById(R.id.tv_good_num);
        // Two cart lines with quantities 2 and 3; the badge counts items, not lines or prices.
        GoodsInfoBean one = new GoodsInfoBean(), two = new GoodsInfoBean();
        one.setId("1");
        one.setNum(2);
        one.setSell_price("12.80");
        two.setId("2");
        two.setNum(3);
        two.setSell_price("6.50");
        SharedPrefs.saveShopGoods(app, Arrays.asList(one, two));
        MainActivity.messageHandler.sendEmptyMessage(33);
        shadowOf(Looper.getMainLooper()).idle();
        // After message 33 the badge reads 2 + 3 = 5 and is shown.
        assertEquals("5", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        SharedPrefs.clearShopGoods(app);
        MainActivity.messageHandler.sendEmptyMessage(33);
        shadowOf(Looper.getMainLooper()).idle();
        // With the cart cleared, message 33 alone leaves the badge visible; only message 34 hides
        // it.
        assertEquals(View.VISIBLE, badge.getVisibility());
        MainActivity.messageHandler.sendEmptyMessage(34);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());

        main.onBackPressed();
        // The first back only shows the exit toast; a second back finishes Main.
        assertEquals("再次按下返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void lapsedTokenShowsTheLoginExpiredDialogWhoseButtonOpensLogin() throws Exception {
        // The server rejects this token, and an expiry of Long.MAX_VALUE makes start-up treat it
        // as unexpired.
        SharedPrefs.saveToken(app, "lapsed");
        SharedPrefs.saveTokenExpire(app, String.valueOf(Long.MAX_VALUE));
        Activity main = launch(new Intent(app, MainActivity.class));
        // The reply comes from the network, so the latest dialog's title is polled until the
        // login-expired dialog is on top.
        await(() -> "登录失效".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_title)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        // The button both dismisses the dialog and starts Login.
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(), started(main));

        // A lapsed reply that reaches a finished screen shows nothing there.
        main.finish();
        // Counts the earlier okHttp lines holding =16002, so the wait below reacts only to the new
        // reply.
        long lapsed = ShadowLog.getLogsForTag("okHttp").stream().filter(l -> l.msg.contains("=16002")).count();
        // A new caller bound to the finished activity asks for the session with the lapsed token.
        new HttpCaller(main).get(ApiUrls.SESSION_URL, Collections.singletonMap("token", "lapsed"));
        await(() -> ShadowLog.getLogsForTag("okHttp").stream().filter(l -> l.msg.contains("=16002")).count() > lapsed);
        // Whichever dialog is latest is not showing, so nothing opened over the finished screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void manifestReceiversHandlePushAndConnectivity() throws Exception {
        for (String action : new String[]{JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.ACTION_NOTIFICATION_OPENED}) {
            // Each push broadcast carries the app's package as its category and JSON text as its
            // extra.
            app.sendBroadcast(new Intent(action).addCategory(app.getPackageName())
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":\"" + action + "\""));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Two broadcasts give exactly two PushReceiver log lines.
        assertEquals(2, ShadowLog.getLogsForTag("PushReceiver").size());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        for (NetworkInfo.State state : new NetworkInfo.State[]{NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTED}) {
            for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
                // Wifi and mobile are both set to the same state, so the network is entirely down
                // in the first pass and entirely up in the second.
                shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
            }
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            // networkAvailable is a static flag that each connectivity broadcast updates.
            assertEquals(state == NetworkInfo.State.CONNECTED, NetStateReceiver.networkAvailable);
        }
    }
}
