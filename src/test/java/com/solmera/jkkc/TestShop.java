/*
 * Shared harness for the app's Robolectric tests. The server address goes one way: startShop picks
 * or reuses a port and publishes it as a system property before any activity is built. Each UI
 * helper idles the main looper after acting, so work posted by a launch or click has run before
 * the test looks. await covers replies that arrive from background threads, polling the looper
 * until a condition holds. Screens are entered through launch, which also prints their visible
 * texts, and logIn chains click, type and await into one password login.
 */
package com.solmera.jkkc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Base of the app's tests: before the first test starts the app, it starts the shop server
 * replacement in-process on a free loopback port and points ApiUrls at it through its system
 * property (unless a host is already given). It also waits for the replies that HttpCaller
 * hands to the main looper, and starts activities as the phone does, printing each screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestShop {

    /**
     * One server per JVM, kept across test classes so that it can be restarted on the same port;
     * it stays null when the host property was given from outside.
     */
    private static ShopServer shop;

    /** Each test class gets the server fresh from its seed, at the address ApiUrls keeps. */
    @BeforeClass
    public static synchronized void startShop() throws Exception {
        // Property unset means this is the first class in this JVM: port 0 takes any free port,
        // and its URL is then published.
        if (System.getProperty("jkkc.api.host") == null) {
            shop = ShopServer.start(0);
            System.setProperty("jkkc.api.host", shop.url());
        } else if (shop != null) {
            shop.stop();
            shop = ShopServer.start(shop.port());
        }
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    public static void await(BooleanSupplier done) {
        // The deadline uses wall-clock time, because the replies come from real sockets and
        // threads, not from the looper's simulated clock.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass runs whatever has been posted so far, then sleeps 10 ms to give background
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of quietly ending the wait early.
                throw new AssertionError(e);
            }
        }
        // One last check, so a condition that turned true right at the deadline still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the activity the intent names, and prints the screen it shows. */
    public static Activity launch(Intent intent) throws Exception {
        assertNotNull(intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so the returned
        // activity is on screen.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what the lifecycle callbacks posted before the screen is printed.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        return activity;
    }

    /** Prints the activity's name and the texts it shows. */
    public static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("screen " + activity.getClass().getSimpleName() + ": " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // Invisible or gone views are skipped together with all their children, so only texts a
        // user could see are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; Buttons and EditTexts are TextViews too, so their labels and
        // contents are printed.
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first in child order, so the printed texts follow the nesting of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks the view and idles the main looper, which also lets the binders take the next click. */
    public static void click(View view) {
        // performClick runs the listener at once; the idle that follows runs anything the listener
        // posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the activity's view with this id and idles the main looper. */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The text of the activity's text view with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the text into the activity's edit text with this id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in with the seeded account through the login screen's password form, and waits until the screen finishes. */
    public static void logIn(Activity login) {
        // Switches the login screen to its password form before the fields are filled.
        click(login, R.id.btn_use_pwd);
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_pwd, "jkkc123456");
        click(login, R.id.btn_login);
        // The login reply comes from the network, so this polls until the screen finishes itself
        // after success.
        await(login::isFinishing);
    }
}
