/*
 * Posts a paged request for one doctor's evaluations and hands the parsed result to the caller's
 * HttpResult. request() builds the form body, starts the asynchronous post and keeps its handle in
 * a static field. The anonymous callback maps the server's "result" code to one of three outcomes,
 * and cancell() stops the most recent post through that handle.
 */
package com.melderia.xy.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.xy.R;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Evaluate;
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
 * 描   述：获取评论列表
 * </p>
 */
public class EvaluatesListRequest {
    /**
     * Holds only the latest post's handle; a second request() overwrites it, so cancell() can no
     * longer stop the earlier one.
     */
    private static Callback.Cancelable cancelable;

    public static void request(final HttpResult httpResult, int doctorId, int pageSize, int pageNum) {
        RequestParams params = new RequestParams("http://203.0.113.10:8080/xy/imgtext/api/getEvaluate.do?");
        params.addBodyParameter("userid", MyApplication.getUserInfo().getUserid()+"");
        params.addBodyParameter("doctoruserid",doctorId+"");
        params.addBodyParameter("pageSize", pageSize+"");
        // Page values are sent as decimal text, e.g. pageSize 10 and pageNum 2 go out as "10" and
        // "2"; pageNum travels under the name pageNumber.
        params.addBodyParameter("pageNumber", pageNum+"");
        params.setCharset("UTF-8");
        params.setCancelFast(true);
        cancelable=x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = result.optString("result");
                // Code "0" parses the data string into a list; a missing data key yields an empty
                // string, which Gson turns into null rather than an empty list.
                if ("0".equals(code)) {
                    String data = result.optString("data");
                    Gson gson = new Gson();
                    List<Evaluate> experts = gson.fromJson(data, new TypeToken<List<Evaluate>>() {
                    }.getType());
                    httpResult.onSuccess(experts, "evaluate_check");
                }else if ("1".equals(code)) {
                    httpResult.onSuccess("评论数据为空", "evaluate_null");
                } else {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // ConnectException and SocketTimeoutException are unrelated types, so at most one
                // toast appears; any other failure shows none but still reaches
                // httpResult.onError().
                if (ex instanceof ConnectException) {//链接异常
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if (ex instanceof SocketTimeoutException) {//网络异常
                    WinToast.toast(x.app(), R.string.sockettimeout);
                }
                httpResult.onError();
            }

            // Left empty, so a cancelled post delivers nothing to httpResult.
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
