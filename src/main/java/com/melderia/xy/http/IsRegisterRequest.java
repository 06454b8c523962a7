/*
 * Asks the server whether a phone number is already registered. request() posts the number and
 * keeps the cancel handle statically for cancell(). The callback treats only "result" code "103"
 * as success, reporting onSuccess("", "1"). Every other code toasts the server's "error" text and
 * calls onError.
 */
package com.melderia.xy.http;

import com.melderia.xy.R;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 判断手机号有没有注册
 *
 */
public class IsRegisterRequest {
    private static Callback.Cancelable cancelable;

    public static void request(final HttpResult httpResult, final String phone) {
        RequestParams requestParams = new RequestParams("http://203.0.113.10:8080/xy/user/api/selCode.do?");
        requestParams.addBodyParameter("phone", phone);
        requestParams.setCharset("UTF-8");// 设置编码
        requestParams.setCancelFast(true);
        cancelable = x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = result.optString("result");// 提交结果
                // Code "117" and the final else take identical steps, so any code other than
                // "103", including "0", ends in onError.
                if ("117".equals(code)) {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                } else if ("103".equals(code)) {
                    // The bean is an empty string; callers should rely on the "1" flag, not on the
                    // bean.
                    httpResult.onSuccess("", "1");
                } else {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }
            }

            // Only connection and timeout failures get a toast here; other exceptions reach
            // onError silently.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ConnectException) {
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if (ex instanceof SocketTimeoutException) {
                    WinToast.toast(x.app(), R.string.sockettimeout);
                }
                httpResult.onError();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static void cancell() {
        if (null != cancelable && !cancelable.isCancelled()) {
            cancelable.cancel();// 取消网络请求
        }
    }
}
