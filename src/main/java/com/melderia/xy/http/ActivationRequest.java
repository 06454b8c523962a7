/*
 * Posts an activation number together with the user's id, name, phone and ID card number, and
 * reports the outcome to an HttpResult. A "result" of "0" in the JSON reply calls onSuccess with
 * no data and an empty tag. Any other value shows the server's "error" text and calls onError.
 */
package com.melderia.xy.http;

import android.util.Log;

import com.melderia.xy.R;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ActivationRequest {
    /**
     * Holds only the most recent request; each call to request overwrites it, so cancell can stop
     * only that one.
     */
    private static Callback.Cancelable cancelable;

    /**
     * 激活码
     */

    public static void request(final HttpResult httpResult, String number, String userid, String name, String phone, String idcard) {
        RequestParams params = new RequestParams("http://203.0.113.10:8080/xy/services/api/activation.do?");
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("name", name);
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("idcard",idcard);
        params.addBodyParameter("number", number);
        params.setCharset("UTF-8");
        params.setCancelFast(true);
        cancelable = x.http().post(params, new Callback.CommonCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                Log.i("result---------", "" + result);
                // optString returns an empty string when the key is absent, so a reply without
                // "result" takes the error branch.
                String code = result.optString("result");
                if ("0".equals(code)) {
                    httpResult.onSuccess(null, "");
                } else {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                Log.i("result---------", ex.toString());
                // Connection and timeout failures get their own toast, but every failure,
                // recognised or not, ends in onError.
                if (ex instanceof ConnectException) {
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if (ex instanceof SocketTimeoutException) {
                    WinToast.toast(x.app(), R.string.sockettimeout);
                }
                httpResult.onError();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static void cancell() {
        if (cancelable != null && !cancelable.isCancelled()) {
            cancelable.cancel();
        }
    }
}
