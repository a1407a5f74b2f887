/*
 * Thin static wrappers that pass a tag and message straight to Android's Log at error, info or
 * debug priority.
 */
package com.solmera.jkkc.util;

import android.util.Log;

public class Logger {
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
