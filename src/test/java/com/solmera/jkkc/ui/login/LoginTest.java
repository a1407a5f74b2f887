/*
 * Drives the login, password-recovery and phone-change screens through Robolectric against a shop
 * server, checking toasts, the stored account and which screen each step starts. The static
 * helpers code, newAccount and passwordLogin are shared with other test classes to set up
 * accounts. code() never knows a code in advance: it waits for the screen's "sent" toast, then
 * reads the code the server issued through ShopServer.lastCode. The resend countdown only moves
 * when a test advances the main looper by hand, and a new latest toast is the signal that a server
 * reply has arrived.
 */
package com.solmera.jkkc.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solmera.jkkc.R;
import com.solmera.jkkc.TestShop;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.mine.AcountSafeActivity;
import com.solmera.jkkc.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import shopserver.ShopServer;

/** Issue 8: login by code or password, first password, forgotten/changed password, phone change. */
public class LoginTest extends TestShop {

    public static void awaitToast(String text) {
        // Only the latest toast is compared, so the wait ends once the newest toast has this exact
        // text; an older toast with the same text does not count.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for a code of this type on the screen and waits until the screen has the server's reply. */
    public static String code(Activity a, String mobile, String type) {
        // The count is taken before the click so the wait below sees a new toast even when its
        // text repeats an earlier one.
        int toasts = ShadowToast.shownToastCount();
        // The button stays disabled while a countdown from an earlier request is running, so
        // callers must let any earlier countdown finish first.
        assertTrue(a.findViewById(R.id.btn_get_code).isEnabled());
        click(a, R.id.btn_get_code);
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码已经发送至您的手机，请注意查收", ShadowToast.getTextOfLatestToast());
        // The type names the code's purpose as the server files it: "login", "retrieve_password",
        // "reset_password", "check_mobile" or "reset_mobile" in these tests.
        return ShopServer.lastCode(mobile, type);
    }

    /** A new account made by code login (from a screen with no caller waiting), and its first password set. */
    public static void newAccount(String mobile, String password) throws Exception {
        // A plain start, not for a result, so no caller is waiting for the login result.
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_verycode, code(login, mobile, "login"));
        click(login, R.id.btn_login);
        // A code login for a new number finishes the screen and starts the first-password screen;
        // Robolectric only records that start, so the intent is launched here by hand.
        await(login::isFinishing);
        Activity setPwd = launch(shadowOf(login).getNextStartedActivity());
        type(setPwd, R.id.et_pwd, password);
        click(setPwd, R.id.btn_finish);
        await(setPwd::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the login screen once the first reply toast appears; it is finishing only when the
     * login succeeded, which callers check with isFinishing.
     */
    public static Activity passwordLogin(String mobile, String password) throws Exception {
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Switches to password mode before typing, so that et_pwd is the field the login reads.
        click(login, R.id.btn_use_pwd);
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_pwd, password);
        int toasts = ShadowToast.shownToastCount();
        click(login, R.id.btn_login);
        await(() -> ShadowToast.shownToastCount() > toasts);
        return login;
    }

    @Test
    public void codeLoginFromOrderTabMakesAccountThenOpensOrders() throws Exception {
        // Opening the order tab while signed out starts login for a result; toLogin is kept so the
        // result can be handed back to main later.
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(main, R.id.tab_order);
        Intent toLogin = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity login = launch(toLogin);
        // Both empty-phone checks are done on the device, so the toasts are read at once with no
        // wait.
        click(login, R.id.btn_get_code);
        assertEquals("手机号为空或者格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        click(login, R.id.btn_login);
        assertEquals("手机号码为空或者错误", ShadowToast.getTextOfLatestToast());

        String mobile = "13700000001";
        type(login, R.id.et_phone, mobile);
        String code = code(login, mobile, "login");
        Button getCode = (Button) login.findViewById(R.id.btn_get_code);
        assertFalse(getCode.isEnabled());
        // One second of looper time takes the countdown from 60 to 59, so the button reads "( 59
        // )".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("( 59 )", getCode.getText().toString());
        // With a phone number but an empty code field, the six-digit prompt appears before any
        // request is sent.
        click(login, R.id.btn_login);
        assertEquals("请输入6位数字验证码", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that always differs from the issued one, so the server rejects
        // it.
        type(login, R.id.et_verycode, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        awaitToast("验证码错误或已过期");
        type(login, R.id.et_verycode, code);
        click(login, R.id.btn_login);
        // For an unknown number, the code login makes the account, saves the mobile, sets
        // RESULT_OK and starts the set-password screen.
        await(login::isFinishing);
        assertEquals(mobile, SharedPrefs.getMobile(login));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Intent toSetPwd = shadowOf(login).getNextStartedActivity();
        assertEquals(SetPwdActivity.class.getName(), toSetPwd.getComponent().getClassName());
        // Main gets the login result only through receiveResult; idling then lets it switch to the
        // order fragment.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((MainActivity) main).getSupportFragmentManager().findFragmentByTag("order_tag").isVisible());

        Activity setPwd = launch(toSetPwd);
        // An empty password is refused on the device with an immediate toast.
        click(setPwd, R.id.btn_finish);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(setPwd, R.id.et_pwd, "abc12345");
        click(setPwd, R.id.btn_finish);
        await(setPwd::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // Sixty more seconds run out the countdown on the button of the finished login screen,
        // which then reads "重新获取" and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void passwordLoginAndEyeIcons() throws Exception {
        Activity login = passwordLogin("13800138000", "wrong-pass");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        EditText pwd = (EditText) login.findViewById(R.id.et_pwd);
        // The field starts masked; image_eye_close unmasks it and shows image_eye, and image_eye
        // masks it again and shows image_eye_close.
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.image_eye_close);
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(View.VISIBLE, login.findViewById(R.id.image_eye).getVisibility());
        click(login, R.id.image_eye);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(View.VISIBLE, login.findViewById(R.id.image_eye_close).getVisibility());

        type(login, R.id.et_pwd, "jkkc123456");
        click(login, R.id.btn_login);
        await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800138000", SharedPrefs.getMobile(login));
        // The preferences file is read directly, to show that no password is kept under key_pwd.
        assertEquals("", RuntimeEnvironment.getApplication()
                .getSharedPreferences("key_share_data", 0).getString("key_pwd", ""));
        // An existing account that already has a password gets no set-password screen after login.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordThenChangedPasswordFromAccountSafety() throws Exception {
        String mobile = "13700000002";
        newAccount(mobile, "first123");
        // Clearing the stored account makes the recovery flow run signed out.
        SharedPrefs.clearAccount(RuntimeEnvironment.getApplication());

        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, R.id.btn_forgot_pwd);
        Activity find = launch(shadowOf(login).getNextStartedActivity());
        assertEquals("找回密码", text(find, R.id.tv_header_title));
        type(find, R.id.et_phone, "13700000099");
        click(find, R.id.btn_get_code);
        awaitToast("该手机号未注册");
        // After the refused number, 60 seconds are idled so the button is enabled again for
        // code(), which requires that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the countdown ran for the refused number too
        type(find, R.id.et_phone, mobile);
        String code = code(find, mobile, "retrieve_password");
        // Phone filled but code empty is refused on the device before any password check.
        click(find, R.id.btn_finish);
        assertEquals("验证码为为空或者格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_verycode, code);
        type(find, R.id.et_pwd, "second123");
        click(find, R.id.btn_finish);
        await(find::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The old password now fails and the new one succeeds, so recovery changed the server's
        // password.
        assertFalse(passwordLogin(mobile, "first123").isFinishing());
        assertTrue(passwordLogin(mobile, "second123").isFinishing());

        // The safety screen is opened directly; it works on the account saved by the last
        // successful password login.
        Activity safe = launch(new Intent(RuntimeEnvironment.getApplication(), AcountSafeActivity.class));
        click(safe, R.id.rly_updata_pwd);
        Activity modify = launch(shadowOf(safe).getNextStartedActivity());
        assertEquals("修改密码", text(modify, R.id.tv_header_title));
        type(modify, R.id.et_phone, mobile);
        // Changing the password uses the "reset_password" code type, while recovery used
        // "retrieve_password".
        type(modify, R.id.et_verycode, code(modify, mobile, "reset_password"));
        type(modify, R.id.et_pwd, "third123");
        click(modify, R.id.btn_finish);
        await(modify::isFinishing);
        assertTrue(passwordLogin(mobile, "third123").isFinishing());
    }

    @Test
    public void phoneChangesInTwoStepsFromAccountSafety() throws Exception {
        String mobile = "13700000003", newMobile = "13700000004";
        newAccount(mobile, "first123");
        Activity safe = launch(new Intent(RuntimeEnvironment.getApplication(), AcountSafeActivity.class));
        // The number is shown masked, with its first three and last four digits kept, e.g.
        // 13700000003 becomes 137****0003.
        assertEquals("137****0003", text(safe, R.id.tv_old_phone));
        click(safe, R.id.rly_updata_phone);
        Activity one = launch(shadowOf(safe).getNextStartedActivity());
        assertEquals("137****0003", text(one, R.id.tv_phone));
        // Step one sends the code to the current number without any phone being typed, under type
        // "check_mobile".
        String code = code(one, mobile, "check_mobile");
        type(one, R.id.et_verycode, code.equals("000000") ? "111111" : "000000");
        click(one, R.id.btn_next);
        awaitToast("验证码错误或已过期");
        type(one, R.id.et_verycode, code);
        click(one, R.id.btn_next);
        await(one::isFinishing);

        Activity two = launch(shadowOf(one).getNextStartedActivity());
        // 13800138000 already belongs to the shared test account, so the server refuses it as
        // taken.
        type(two, R.id.et_phone, "13800138000");
        click(two, R.id.btn_get_code);
        awaitToast("该手机号已被使用");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the countdown ran for the refused number too
        type(two, R.id.et_phone, newMobile);
        type(two, R.id.et_verycode, code(two, newMobile, "reset_mobile"));
        click(two, R.id.btn_finish);
        await(two::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        // Resuming the safety screen makes it read the mobile again, so it shows the new masked
        // number.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(safe);
        assertEquals("137****0004", text(safe, R.id.tv_old_phone));
        // The password is unchanged and now works with the new number.
        assertTrue(passwordLogin(newMobile, "first123").isFinishing());
    }
}
