/*
 * Reads this app's own package info to give its version code and version name as strings, and asks
 * the system installer to open an apk file. Both version getters go through one private lookup
 * with no flags, so each call queries the package manager again. They return an empty string
 * instead of failing when the lookup cannot find the package.
 */
package com.solmera.jkkc.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * The app's version as the manifest gives it, and installing a downloaded apk.
 */
public class AppUtils {

    /**
     * The manifest's versionCode as text, or "" when the package cannot be read.
     */
    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionCode is an int turned into decimal text, e.g. 12 becomes "12".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * The manifest's versionName, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no optional sections; the version fields are filled without any.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returning null here is what turns both getters into "".
            return null;
        }
    }

    /**
     * Hands the apk to the package installer. A new task is asked for, so an application context
     * works too.
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The apk travels as a file uri in the intent's data, with the package-archive MIME type
        // that routes it to the installer; ShellTest reads the downloaded file's length back from
        // this uri.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
