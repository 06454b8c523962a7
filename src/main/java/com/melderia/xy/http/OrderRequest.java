/*
 * Asks the server for the time tied to an order id and returns it as a number. The callback reads
 * "data" as a long on code "0". Otherwise it toasts the server's "error" text and calls onError.
 * Network failures call onError without a toast.
 */
package com.melderia.xy.http;

import com.melderia.xy.util.WinToast;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 获取订单时间
 *
 */
public class OrderRequest {
    private static Callback.Cancelable cancelable;

    public static void request(final HttpResult httpResult, String order) {
        RequestParams requestParams = new RequestParams("http://203.0.113.10:8080/xy/imgtext/api/getTime.do?");
        requestParams.addBodyParameter("order", order);
        requestParams.setCharset("UTF-8");// 设置编码
        requestParams.setCancelFast(true);
        cancelable = x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {

                String code = result.optString("result");// 提交结果
                if ("0".equals(code)) {
                    // optLong yields 0 when "data" is missing or cannot be read as a number, so a
                    // 0 here may mean no usable value.
                    long data = result.optLong("data");
                    // The long is boxed to a Long to fit the Object parameter, so listeners must
                    // cast to Long, not Integer.
                    httpResult.onSuccess(data, "");
                } else {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }

            }

            // No toast on network failure; only onError is called.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
