/*
 * Turns the payment SDK's completion result into calls on the app's BCPayCallBack. done() casts
 * the result to BCPayResult and, on the Activity's UI thread, shows a toast and calls success,
 * cancel, fall or unknown with the bill id. A FAIL caused by a missing or outdated UnionPay plugin
 * also posts message 1 to mHandler, whose callback shows a dialog offering to install the plugin.
 * The Activity and callback given to the constructor are used for every later call.
 */
package com.melderia.xy.beecloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.unionpay.UPPayAssistEx;

/**
 * beecloud回调函数
 */
public class BCCallback implements cn.beecloud.async.BCCallback {

    private BCPayCallBack bcPayCallBack;
    private Activity activity;

    public BCCallback(Activity activity, BCPayCallBack bcPayCallBack) {
        this.activity = activity;
        this.bcPayCallBack = bcPayCallBack;
    }

    @Override
    public void done(BCResult bcResult) {
        // Assumes the SDK always passes a BCPayResult; any other BCResult type would throw
        // ClassCastException here.
        final BCPayResult bcPayResult = (BCPayResult) bcResult;
        // Toasts, the listener calls and the dialog all run inside this Runnable on the Activity's
        // UI thread, whatever thread done() was called on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = bcPayResult.getResult();
                String id = bcPayResult.getId();
                // Results are matched by exact, case-sensitive string; a value outside the four
                // listed reaches the last branch, which only toasts and calls no BCPayCallBack
                // method.
                if (result.equals("SUCCESS")) {
                    Toast.makeText(activity, "用户支付成功", Toast.LENGTH_LONG).show();
                    bcPayCallBack.success(id);
                } else if (result.equals("CANCEL")) {
                    Toast.makeText(activity, "用户取消支付", Toast.LENGTH_LONG).show();
                    bcPayCallBack.cancel(id);
                } else if (result.equals("FAIL")) {
                    Toast.makeText(activity, "支付失败, 原因: " + bcPayResult.getErrMsg() +
                            ", " + bcPayResult.getDetailInfo(), Toast.LENGTH_LONG).show();
                    bcPayCallBack.fall(id);
                    // Only these two error codes lead to the install prompt; fall() has already
                    // been called, so the listener sees the failure either way.
                    if (bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED") ||
                            bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NEED_UPGRADE")) {
                        // what = 1 is the only code handleMessage acts on, so it must match the
                        // check there.
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }
                } else if (result.equals("UNKNOWN")) {
                    Toast.makeText(activity, "订单状态未知", Toast.LENGTH_LONG).show();
                    bcPayCallBack.unknown(id);
                } else {
                    Toast.makeText(activity, "invalid return", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Created with the Handler(Callback) constructor, so it binds to the Looper of the thread that
     * constructs this BCCallback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Any other what value is ignored, but the method still returns true, marking every
            // message as handled.
            if (msg.what == 1) { //银联支付需要
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage("完成支付需要安装或者升级银联支付控件，是否安装？");
                // The install action sits on the negative button, labelled 确定; the positive
                // button, labelled 取消, only dismisses the dialog.
                builder.setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UPPayAssistEx.installUPPayPlugin(activity);
                                dialog.dismiss();
                            }
                        });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            return true;
        }
    });


}
