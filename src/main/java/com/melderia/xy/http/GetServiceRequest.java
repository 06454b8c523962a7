/*
 * Fetches the list of services for the current user and passes it on. request() posts the user id
 * from MyApplication and stores the handle for cancell(). The callback parses code "0" data into
 * Services objects or reports failure with a toast; network failures can produce up to two toasts
 * before onError.
 */
package com.melderia.xy.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.xy.R;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Services;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * <p>
 * 描   述：获取服务
 * </p>
 */
public class GetServiceRequest {
    /**
     * Static handle of the last post only; it is not cleared when the post finishes.
     */
    private static Callback.Cancelable cancelable;

    public static void request(final HttpResult httpResult) {
        RequestParams params = new RequestParams("http://203.0.113.10:8080/xy/services/api/getService.do?");
        params.addBodyParameter("userid", MyApplication.getUserInfo().getUserid() + "");
        params.setCharset("UTF-8");
        params.setCancelFast(true);
        cancelable=x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = result.optString("result");
                // An absent data key gives "", which Gson parses to null, so the delivered list
                // may be null; the tag is empty.
                if ("0".equals(code)) {
                    String data = result.optString("data");
                    Gson gson = new Gson();
                    List<Services> folloerList = gson.fromJson(data, new TypeToken<List<Services>>() {
                    }.getType());
                    httpResult.onSuccess(folloerList, "");
                } else {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ConnectException) {//链接异常
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if (ex instanceof SocketTimeoutException) {//网络异常
                    WinToast.toast(x.app(), R.string.sockettimeout);
                }
                // Matches on the exception's text, not its type, so any failure whose toString
                // contains "Server" gets this toast, possibly on top of a connect or timeout
                // toast.
                if (ex.toString().contains("Server")) {//服务器错误
                    WinToast.toast(x.app(), "服务器错误");
                }
                httpResult.onError();
            }

            // Empty, so a cancelled fetch sends nothing to httpResult.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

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
