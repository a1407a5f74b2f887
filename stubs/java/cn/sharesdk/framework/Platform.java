// Stand-in for ShareSDK's share target (cn.sharesdk.framework.Platform).
package cn.sharesdk.framework;

public abstract class Platform {
    public abstract String getName();
}
