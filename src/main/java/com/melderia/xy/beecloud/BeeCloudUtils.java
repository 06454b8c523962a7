/*
 * Static entry points for starting payments through BeeCloud. init sets the BeeCloud credentials
 * and the WeChat app id and is meant to run before any payment call. The WeChat and Alipay methods
 * send an async request with the caller's title, fee in fen, bill number and optional extra map.
 * The UnionPay method builds PayParams itself. Each request wraps the caller's BCPayCallBack in a
 * new BCCallback, which reports the outcome on the UI thread.
 */
package com.melderia.xy.beecloud;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.entity.BCReqParams;

import java.util.Map;

public class BeeCloudUtils {
    /**
     * 初始化beecloud
     */
    public static void init(Context context) {
        //初始化BeeCloud
        BeeCloud.setAppIdAndSecret("BEECLOUD_APP_ID", "BEECLOUD_APP_SECRET");
        //初始化微信支付
        BCPay.initWechatPay(context, "WECHAT_APP_ID");
    }


    /**
     * 微信支付
     */
    public static void WXPayment(Activity activity, String billTitle, Integer billTotalFee, BCPayCallBack bcPayCallBack, String billno, Map<String, String> patientDic) {
        // When WeChat is missing or cannot pay, only a short toast is shown and the BCPayCallBack
        // is never called.
        if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {
            BCPay.getInstance(activity).reqWXPaymentAsync(
                    billTitle,              //订单标题
                    billTotalFee,             //订单金额(分)
                    billno,                            //订单流水号
                    patientDic,                               //扩展参数(可以null)
                    new BCCallback(activity, bcPayCallBack));   //支付完成后回调函数
        } else {
            Toast.makeText(activity, "当前微信版本不支持.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 支付宝支付
     */
    public static void AliPayment(Activity activity, String billTitle, Integer billTotalFee, BCPayCallBack bcPayCallBack, String billno, Map<String, String> patientDic) {
        BCPay.getInstance(activity).reqAliPaymentAsync(
                billTitle,              //订单标题
                billTotalFee,             //订单金额(分)
                billno,                            //订单流水号
                patientDic,                               //扩展参数(可以null)
                new BCCallback(activity, bcPayCallBack));   //支付完成后回调函数
    }

    /**
     * 银联支付
     */
    public static void Payment(Activity activity, Integer billTotalFee, BCPayCallBack bcPayCallBack) {
        BCPay.PayParams payParam = new BCPay.PayParams();
        //银联渠道
        payParam.channelType = BCReqParams.BCChannelTypes.UN_APP;
        // The title is fixed here; callers supply only the fee.
        payParam.billTitle = "安卓银联支付测试";
        payParam.billTotalFee = billTotalFee;
        // The bill number is generated here, not passed in, so the caller learns it only through
        // the id given to the callback.
        payParam.billNum = BillUtils.genBillNum();
        BCPay.getInstance(activity).reqPaymentAsync(payParam,
                new BCCallback(activity, bcPayCallBack));
    }

}
