package com.umeng.analytics;

/**
 * Stand-in for Umeng analytics (MobclickAgent): nothing is sent anywhere; the two settings the app
 * makes are only recorded.
 */
public class MobclickAgent {
    static boolean debugMode;
    static boolean activityDurationTrack = true;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
    }
}
