/*
 * Places a membership card order for a user and returns the server's order value as a string
 * flagged "order". request() posts the buyer's details and keeps the cancel handle statically for
 * cancell(). The callback logs the raw reply and, on code "0", forwards "data" unparsed. Other
 * codes, and transport errors, toast a message and then call onError.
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

/**
 * 会员卡下单
 *
 */
public class MemberCardOrderRequest {
    private static Callback.Cancelable cancelable;

    /**
     * The ints are converted with + "", so price 100 is sent as "100". For name and idcard the
     * same concatenation turns a null into the text "null", while cardtype is passed through
     * unchanged.
     */
    public static void request(final HttpResult httpResult, int userid, int price, String idcard, String name, String cardtype) {
        RequestParams requestParams = new RequestParams("http://203.0.113.10:8080/xy/membercard/api/MemberCardOrder.do?");
        requestParams.addBodyParameter("userid", userid + "");
        requestParams.addBodyParameter("name", name + "");
        requestParams.addBodyParameter("price", price + "");
        requestParams.addBodyParameter("idcard", idcard + "");
        requestParams.addBodyParameter("cardtype", cardtype);
        requestParams.setCharset("UTF-8");// 设置编码
        requestParams.setCancelFast(true);
        cancelable = x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {

                // The whole reply is written to the info log before any checks.
                Log.i("result-------", result.toString());
                String code = result.optString("result");// 提交结果
                if ("0".equals(code)) {
                    String order = result.optString("data");
                    Log.i("order-------", order.toString());
                    // Unlike the list requests, "data" is not parsed; if the key is missing, the
                    // bean is the empty string from optString.
                    httpResult.onSuccess(order, "order");
                } else {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ConnectException) {
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if (ex instanceof SocketTimeoutException) {
                    WinToast.toast(x.app(), R.string.sockettimeout);
                }
                // Independent of the checks above; a message containing "Server" adds its own
                // toast.
                if (ex.toString().contains("Server")) {
                    WinToast.toast(x.app(), "服务器错误");
                }
                httpResult.onError();
            }

            // Cancelling sends nothing to httpResult, so an order screen waiting for a reply gets
            // none.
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
