/*
 * Requests the image-and-text consultation records for one user and returns them as ConsultMessage
 * objects flagged "consultmessage". request() stores its handle statically so cancell() can abort
 * it. Server-side failures toast the "error" text. Network failures call onError without any
 * toast.
 */
package com.melderia.xy.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.xy.bean.ConsultMessage;
import com.melderia.xy.util.WinToast;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 图文
 *
 */
public class ImgtextRecordListRequest {
    private static Callback.Cancelable cancelable;

    public static void request(final HttpResult httpResult, int userid) {
        RequestParams requestParams = new RequestParams("http://203.0.113.10:8080/xy/imgtext/api/getImgtextIsDelete.do?");
        // The int id is sent as its decimal string, for example 42 becomes "42".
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
                    // A missing "data" key makes optString return "", which Gson turns into null,
                    // so the list passed on may be null.
                    List<ConsultMessage> consultMessages = gson.fromJson(data, new TypeToken<List<ConsultMessage>>() {
                    }.getType());
                    httpResult.onSuccess(consultMessages, "consultmessage");
                } else {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }

            }

            // Unlike most of these requests, no toast is shown here, so any message on a network
            // failure is left to the HttpResult.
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
            cancelable.cancel();// 取消图文列表的网络请求
        }
    }
}
