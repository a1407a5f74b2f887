/*
 * Static settings: an app id plus screen width, height and density, which all start at -1.
 */
package com.solmera.jkkc.config;

/**
 * App配置类
 */

public class AppConfig {
    public static String APP_ID = "YOUR_WECHAT_APP_ID";

    private static int screenWidth = -1;
    private static int screenHeight = -1;
    private static float screenDensity = -1;
}
