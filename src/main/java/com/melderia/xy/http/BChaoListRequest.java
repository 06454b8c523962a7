/*
 * Fetches one page of the user's ultrasound records and hands them to an HttpResult as a List of
 * BChao parsed from the reply's "data" field. Success requires "result" to be "0"; otherwise the
 * server's "error" text is toasted and onError is called. Network failures toast according to
 * exception type, including any whose text mentions "Server", and then call onError.
 */
package com.melderia.xy.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.xy.R;
import com.melderia.xy.bean.BChao;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BChaoListRequest {
    /**
     * Only the latest request is held here, so cancell affects that one alone.
     */
    private static Callback.Cancelable cancelable;

    /**
     * 获取B超列表
     */

    public static void request(final HttpResult httpResult, int userid, int page, int pageNumber) {
        RequestParams params = new RequestParams("http://203.0.113.10:8080/xy/ultrasound/api/getUltrasound.do?");
        // page carries the page size and pageNumber the page index; both are sent as decimal
        // strings.
        params.addBodyParameter("pageSize", ""+page);
        params.addBodyParameter("pageNumber", ""+pageNumber);
        params.addBodyParameter("userid", "" + userid);
        params.setCharset("UTF-8");
        params.setCancelFast(true);
        cancelable = x.http().post(params, new Callback.CommonCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                String code = result.optString("result");
                if ("0".equals(code)) {
                    String data = result.optString("data");
                    Gson gson = new Gson();
                    // The anonymous TypeToken keeps the List element type, so Gson builds BChao
                    // objects from the array string.
                    List<BChao> bChaoList = gson.fromJson(data, new TypeToken<List<BChao>>() {
                    }.getType());
                    httpResult.onSuccess(bChaoList, "");
                } else {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                if (ex instanceof ConnectException) {
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if (ex instanceof SocketTimeoutException) {
                    WinToast.toast(x.app(), R.string.sockettimeout);
                }
                if(ex.toString().contains("Server")){
                    WinToast.toast(x.app(),"服务器错误");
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
