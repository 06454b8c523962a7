/*
 * Loads the consultation-message list for one user with a single xUtils POST. When "result" is
 * "0", Gson parses "data" into ConsultMessage objects and they are delivered tagged
 * "consultmessage". A server-side error is toasted and reported through onError. The static handle
 * lets cancell stop the latest request.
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
 * 咨询消息列表
 */
public class ConsultMessageListRequest {
    private static Callback.Cancelable cancelable;

    /**
     * Only the user id is sent; there is no paging, so the whole list comes back in one reply.
     */
    public static void request(final HttpResult httpResult, int userid) {
        RequestParams requestParams = new RequestParams("http://203.0.113.10:8080/xy/message/api/Consultlist.do?");
        requestParams.addBodyParameter("userid", userid + "");
        requestParams.setCharset("UTF-8");
        requestParams.setCancelFast(true);
        cancelable = x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String result = jsonObject.optString("result");
                if ("0".equals(result)) {
                    String data = jsonObject.optString("data");
                    Gson gson = new Gson();
                    List<ConsultMessage> consultMessages = gson.fromJson(data, new TypeToken<List<ConsultMessage>>() {
                    }.getType());
                    // The list is passed already parsed, unlike the comment list, which passes raw
                    // JSON.
                    httpResult.onSuccess(consultMessages, "consultmessage");
                } else {
                    WinToast.toast(x.app(), jsonObject.optString("error"));
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Unlike the sibling requests, transport failures raise no toast here; the
                // receiver only learns of them through onError.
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
    public static void cancell(){
        if (cancelable!=null&&!cancelable.isCancelled()){
            cancelable.cancel();
        }
    }
}
