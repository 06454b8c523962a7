package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): the share and login services cannot be
 * reached here, so initSDK just sets up a fixed list of local platforms (see Platform).
 */
public class ShareSDK {
    private static final String[] NAMES = {"Wechat", "WechatMoments", "QQ", "SinaWeibo"};
    private static Platform[] platforms = new Platform[0];

    public static void initSDK(Context context) {
        platforms = new Platform[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            platforms[i] = new Platform(NAMES[i]);
        }
    }

    public static Platform[] getPlatformList() {
        return platforms;
    }

    public static Platform getPlatform(String name) {
        for (Platform platform : platforms) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
