/*
 * Fetches a page of consultations for a user, optionally filtered by status, via an xUtils POST.
 * When the reply's "result" is "0", Gson parses the "data" array into Consult objects, which are
 * passed to the HttpResult with an empty type tag. Other replies and network failures toast a
 * message and call onError. The latest request's handle is held statically for cancell.
 */
package com.melderia.xy.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.xy.R;
import com.melderia.xy.bean.Consult;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 咨询列表
 */
public class ConsultListRequest {
    /**
     * Shared by every caller and replaced on each request, so cancell stops only the newest
     * consultation query.
     */
    private static Callback.Cancelable cancelable;

    /**
     * As in the comment list, page is sent as pageSize. The type argument is not added to the
     * request body.
     */
    public static void request(final HttpResult httpResult, int userid, int page, int pageNumber, int type, final int status) {
        RequestParams requestParams = new RequestParams("http://203.0.113.10:8080/xy/consult/api/getConsult.do?");
        requestParams.addBodyParameter("pageSize", page + "");
        requestParams.addBodyParameter("pageNumber", pageNumber + "");
        requestParams.addBodyParameter("userid", userid + "");
        //status=-1的话代表全部
        if (status != -1) {
            // Any other value, including 0, is sent as a real filter value.
            requestParams.addBodyParameter("status", status + "");
        }
        requestParams.setCharset("UTF-8");
        requestParams.setCancelFast(true);
        cancelable = x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String result = jsonObject.optString("result");
                if ("0".equals(result)) {
                    String data = jsonObject.optString("data");
                    Gson gson = new Gson();
                    // The TypeToken subclass keeps the generic List<Consult> type at runtime, so
                    // Gson builds Consult elements instead of maps.
                    List<Consult> bChaoList = gson.fromJson(data, new TypeToken<List<Consult>>() {
                    }.getType());
                    Log.i("consultList", "list--->" + bChaoList.size());
                    // The empty tag gives the receiver no type to branch on, so a receiver that
                    // also handles other requests must tell the results apart another way.
                    httpResult.onSuccess(bChaoList, "");
                } else {
                    String erro = jsonObject.optString("error");
                    WinToast.toast(x.app(), erro);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The checks do not exclude each other, so one failure can produce several toasts
                // before onError.
                if (throwable instanceof ConnectException) {
                    WinToast.toast(x.app(), R.string.connectexception);

                }
                if (throwable instanceof SocketTimeoutException) {
                    WinToast.toast(x.app(), R.string.sockettimeout);
                }
                if (throwable.toString().contains("Server")) {
                    WinToast.toast(x.app(), "服务器错误");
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
    public static void cancell(){
        if (cancelable!=null&&!cancelable.isCancelled()){
            cancelable.cancel();
        }
    }
}
