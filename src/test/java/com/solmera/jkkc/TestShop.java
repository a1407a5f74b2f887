package com.solmera.jkkc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Test support: starts the shop server replacement in-process on a free loopback port, once, and
 * points ApiUrls at it through its system property (unless a host is already given), and waits for
 * replies that HttpCaller hands to the main looper.
 */
public final class TestShop {

    private TestShop() {
    }

    public static synchronized void start() throws java.io.IOException {
        if (System.getProperty("jkkc.api.host") == null) {
            System.setProperty("jkkc.api.host", ShopServer.start(0).url());
        }
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
