package cn.beecloud;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import java.util.Map;

/**
 * Stand-in for BeeCloud's BCPay (WeChat, Alipay and UnionPay payments). No money can move here:
 * every payment answers FAIL "未支付" on the main looper, except the one right after a test calls
 * succeedNextPayment(), which answers SUCCESS. The id given back is the bill number.
 */
public class BCPay {
    static String wechatAppId;
    private static boolean succeedNext;

    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public String billTitle;
        public Integer billTotalFee;
        public String billNum;
    }

    public static void initWechatPay(Context context, String appId) {
        wechatAppId = appId;
    }

    /** True, so the WeChat path can be tried. */
    public static boolean isWXAppInstalledAndSupported() {
        return true;
    }

    public static boolean isWXPaySupported() {
        return true;
    }

    public static BCPay getInstance(Activity activity) {
        return new BCPay();
    }

    /** Test hook: the next payment answers SUCCESS. */
    public static void succeedNextPayment() {
        succeedNext = true;
    }

    public void reqWXPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                  Map<String, String> optional, BCCallback callback) {
        pay(billNum, callback);
    }

    public void reqAliPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                   Map<String, String> optional, BCCallback callback) {
        pay(billNum, callback);
    }

    public void reqPaymentAsync(PayParams params, BCCallback callback) {
        pay(params.billNum, callback);
    }

    private static void pay(String billNum, final BCCallback callback) {
        final BCPayResult result = succeedNext
                ? new BCPayResult("SUCCESS", billNum, "", "")
                : new BCPayResult("FAIL", billNum, "未支付", "支付服务不可用");
        succeedNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }
}
