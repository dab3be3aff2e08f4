// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: only the types the app's share callback names.
package cn.sharesdk.framework;

public abstract class Platform {
    public static class ShareParams {
    }
}
