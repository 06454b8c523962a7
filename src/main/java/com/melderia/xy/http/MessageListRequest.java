/*
 * Fetches the message list for one user and returns it as Message objects with an empty flag.
 * request() stores its cancel handle statically for cancell(). On code "0", "data" is parsed with
 * Gson. Any other code toasts the server's "error" text and calls onError.
 */
package com.melderia.xy.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.xy.bean.Message;
import com.melderia.xy.util.WinToast;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 消息列表
 *
 */
public class MessageListRequest {
    /**
     * Each request() overwrites this, so only the latest message request can be cancelled.
     */
    private static Callback.Cancelable cancelable;

    public static void request(final HttpResult httpResult, int userid) {
        RequestParams requestParams = new RequestParams("http://203.0.113.10:8080/xy/message/api/getMessage.do?");
        requestParams.addBodyParameter("userid", userid + "");
        requestParams.setCharset("UTF-8");// 设置编码
        requestParams.setCancelFast(true);
        cancelable = x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = result.optString("result");// 提交结果
                if ("0".equals(code)) {
                    String data = result.optString("data");
                    Gson gson = new Gson();
                    List<Message> messages = gson.fromJson(data, new TypeToken<List<Message>>() {}.getType());
                    // If "data" is missing, optString gives "" and Gson yields null, so the list
                    // passed here may be null.
                    httpResult.onSuccess(messages, "");
                } else {
                    WinToast.toast(x.app(), result.optString("error"));
                    httpResult.onError();
                }
            }

            // Network failures show no toast here; the HttpResult alone decides what the user
            // sees.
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
