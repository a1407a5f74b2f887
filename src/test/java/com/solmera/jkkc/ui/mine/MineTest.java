/*
 * Checks the Mine tab of the main screen before and after login: the login button or phone number,
 * and the coupon count and order badges compared with what the server's MY_URL endpoint reports.
 * It also covers the order shortcuts that switch to the order tab, the version dialog that leads
 * to an install intent, the About page, logout and the coupon list. Logins go through
 * LoginTest.passwordLogin, which saves the account that screens opened afterwards read. resume()
 * pauses and resumes main so it reloads after a login made on another screen.
 */
package com.solmera.jkkc.ui.mine;

import static com.solmera.jkkc.ui.login.LoginTest.passwordLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solmera.jkkc.R;
import com.solmera.jkkc.TestShop;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.model.CouponInfo;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.login.LoginActivity;
import com.solmera.jkkc.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Issue 8: the Mine tab, its order shortcuts, version row, About, logout, and My coupons. */
public class MineTest extends TestShop {

    /** Main with the Mine tab shown. */
    static MainActivity mine() throws Exception {
        MainActivity main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(main, R.id.tab_mine);
        return main;
    }

    static void resume(Activity a) {
        // Pausing first keeps the lifecycle order valid; idling lets the reload started on resume
        // run.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String badge(Activity a, int id) {
        // A hidden badge counts as "0", so it matches a server count of zero.
        return a.findViewById(id).getVisibility() == View.VISIBLE ? text(a, id) : "0";
    }

    @Test
    public void mineTabLogsInShowsPhoneAndServerCountsAndOpensOrderLists() throws Exception {
        MainActivity main = mine();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login_orgin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_user_phone).getVisibility());
        click(main, R.id.frame_wait_pay);
        // The support library puts a fragment's index in the upper 16 bits of a request code it
        // starts, so only the low 16 bits are compared with 17.
        assertEquals(17 & 0xffff, shadowOf(main).peekNextStartedActivityForResult().requestCode & 0xffff);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertTrue(passwordLogin("13800138000", "jkkc123456").isFinishing());
        resume(main);
        // The coupon row gains its count only after the server reply, so the wait keys on that
        // text.
        await(() -> text(main, R.id.tv_coupon).startsWith("优惠券 （"));
        assertEquals("13800138000", text(main, R.id.tv_user_phone));
        assertEquals(View.GONE, main.findViewById(R.id.btn_login_orgin).getVisibility());
        // The same endpoint is fetched with the stored token, so the expected numbers are whatever
        // the server holds now.
        try (InputStream in = new URL(ApiUrls.MY_URL + "&token=" + SharedPrefs.getToken(main)).openStream()) {
            JSONObject my = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
            assertEquals("优惠券 （" + my.getIntValue("coupons") + "）", text(main, R.id.tv_coupon));
            assertEquals(my.getString("waitpay"), badge(main, R.id.tv_wait_pay_num));
            assertEquals(my.getString("waitreceipt"), badge(main, R.id.tv_wait_accept_num));
            assertEquals(my.getString("waitcomment"), badge(main, R.id.tv_wait_evaluation_num));
        }

        int[] shortcuts = {R.id.lly_all_order, R.id.frame_wait_pay, R.id.frame_wait_accept, R.id.frame_wait_evaluation};
        for (int page = 0; page < 4; page++) {
            // Each shortcut leaves the Mine tab, so the tab is reopened before the next click; the
            // shortcut index matches the order pager page.
            click(main, R.id.tab_mine);
            click(main, shortcuts[page]);
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("order_tag").isVisible());
            assertEquals(page, ((ViewPager) main.findViewById(R.id.vPager)).getCurrentItem());
        }
    }

    @Test
    public void versionRowOffersDownloadAndAboutShowsVersion() throws Exception {
        MainActivity main = mine();
        assertEquals("版本检查更新（当前版本1.0.0）", text(main, R.id.tv_version));
        click(main, R.id.tv_version);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.tv_content)).getText().toString().contains("软件大小:0.06M"));
        assertEquals(View.GONE, update.findViewById(R.id.btn_force_update).getVisibility());
        update.findViewById(R.id.btn_updatenow).performClick();
        // The install intent comes from the application context after a download, hence the wait.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        click(main, R.id.tv_about);
        Activity about = launch(shadowOf(main).getNextStartedActivity());
        assertEquals("1.0.0", text(about, R.id.tv_version));
        click(about, R.id.iv_back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void logoutAfterConfirmationClearsAccount() throws Exception {
        passwordLogin("13800138000", "jkkc123456");
        MainActivity main = mine();
        await(() -> text(main, R.id.tv_coupon).startsWith("优惠券 （"));
        click(main, R.id.btn_login_out);
        // Cancelling leaves the account stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals("13800138000", SharedPrefs.getMobile(main));
        click(main, R.id.btn_login_out);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出当前账户么？", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.btn_delete).performClick();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // The joined string is empty only when the token, user id and mobile are all empty.
        assertEquals("", SharedPrefs.getToken(main) + SharedPrefs.getUserId(main) + SharedPrefs.getMobile(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login_orgin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_wait_accept_num).getVisibility());
        assertEquals("优惠券", text(main, R.id.tv_coupon));
        // Signed out, the coupon row opens login instead.
        click(main, R.id.tv_coupon);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCouponsShowValuesDatesAndMarksOrTheEmptyState() throws Exception {
        passwordLogin("13800138000", "jkkc123456");
        MainActivity main = mine();
        click(main, R.id.tv_coupon);
        Activity coupons = launch(shadowOf(main).getNextStartedActivity());
        ListView list = (ListView) coupons.findViewById(R.id.coupon_listview);
        // This account has five coupons.
        await(() -> list.getAdapter().getCount() == 5);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            View row = list.getAdapter().getView(i, null, list);
            View mark = row.findViewById(R.id.image_mark);
            // shown is the mark's drawable resource id when the mark is visible, otherwise 0.
            int shown = mark.getVisibility() == View.VISIBLE ? shadowOf(mark.getBackground()).getCreatedFromResId() : 0;
            rows.append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_money)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_endtime)).getText()).append(' ').append(shown).append('\n');
            int status = ((CouponInfo) list.getAdapter().getItem(i)).getStatus(); // used ones change as orders use them
            // Status 2 shows the used mark, status 3 the expired mark, and any other status no
            // mark.
            assertEquals(status == 2 ? R.mipmap.mark_used_corner : status == 3 ? R.mipmap.mark_guoqi_corner : 0, shown);
        }
        assertTrue(rows.toString(), rows.toString().contains("无门槛5元券 ¥ 5 有效日期：2024-01-01—2099-12-31 " + R.mipmap.mark_used_corner));
        assertTrue(rows.toString(), rows.toString().contains("春节满80减15元 ¥ 15 有效日期：2024-01-20—2024-02-29 " + R.mipmap.mark_guoqi_corner));
        assertTrue(rows.toString(), rows.toString().contains("新人满30减8元 ¥ 8 有效日期：2024-01-01—2099-12-31"));
        assertEquals(View.GONE, coupons.findViewById(R.id.lly_no_data).getVisibility());

        // A second account with no coupons; a new coupon screen reads that login and shows the
        // empty state.
        passwordLogin("13600136000", "jkkc123456");
        Activity none = launch(new Intent(main, MyCouponActivity.class));
        await(() -> none.findViewById(R.id.lly_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.coupon_listview).getVisibility());
    }
}
