/*
 * Drives a first start from end to end against the in-process shop server. It launches the
 * manifest's launcher activity, lets the splash's timed step run, and waits for the start-up
 * version check to store an update. It then follows each started intent through the guide pager to
 * the main screen. Each hop takes the intent that the previous activity started from its shadow
 * and passes it to launch, which idles the looper and prints the screen. The final checks confirm
 * that Home is the visible tab and that the first-start flag is cleared.
 */
package com.solmera.jkkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.solmera.jkkc.application.MApplication;
import com.solmera.jkkc.ui.GuideActivity;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.SplashActivity;
import com.solmera.jkkc.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app the way a phone does: MApplication, then the launcher intent from the manifest,
 * and prints each screen it reaches with its visible texts.
 */
public class AppStartTest extends TestShop {

    @Test
    public void firstStartGoesFromSplashThroughGuideToHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MApplication);
        // Resolved from the manifest's launcher filter, so the test follows whichever activity the
        // manifest marks as the entry point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launcher);
        assertTrue(splash instanceof SplashActivity);
        // Moves the main looper's clock 900 ms ahead, so that delayed work the splash posted runs
        // before its next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // The version check at start stores the update that the next start offers.
        await(() -> !TextUtils.isEmpty(SharedPrefs.getUpdateUrl(app)));
        // The stored message comes from the server's update reply; only the size label is looked
        // for in it.
        assertTrue(SharedPrefs.getUpdateMsg(app).contains("软件大小"));

        Activity guide = launch(shadowOf(splash).getNextStartedActivity());
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        // Four guide pages, indices 0 to 3; setting 3 without smooth scrolling jumps straight to
        // the last one.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        // Idling lets the pager lay out its children for the new position before they are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        View startButton = null;
        // The pager keeps neighbouring pages as children too, so exactly one child may show its
        // start button; a second visible one fails the null check.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.guide_start_btn);
            if (button.getVisibility() == View.VISIBLE) {
                assertEquals(null, startButton);
                startButton = button;
            }
        }
        assertNotNull(startButton);
        startButton.performClick();

        // The start button's click must have started Main from the guide.
        Activity main = launch(shadowOf(guide).getNextStartedActivity());
        assertTrue(main instanceof MainActivity);
        // The fragments are found by the tags that MainActivity uses: Home is shown and Category
        // is not.
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("homepage_tag").isVisible());
        assertFalse(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("type_tag").isVisible());
        // By the end of the guide path the stored first-start flag reads false, so a later start
        // takes the shorter path that ShellTest checks.
        assertFalse(SharedPrefs.isFirstStart(app));
    }
}
