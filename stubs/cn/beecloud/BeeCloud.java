package cn.beecloud;

/**
 * Stand-in for BeeCloud (cn.beecloud.BeeCloud): there is no payment service here, the app's
 * credentials are only recorded.
 */
public class BeeCloud {
    static String appId;
    static String appSecret;

    public static void setAppIdAndSecret(String id, String secret) {
        appId = id;
        appSecret = secret;
    }
}
