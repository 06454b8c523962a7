/*
 * Posts a paged comment-list query with xUtils and reports the outcome to an HttpResult. When the
 * reply's "result" is "0", the whole JSON object is passed on tagged "commentlist", and the caller
 * parses its "data" array itself. Any other reply, or a transport failure, shows a toast and then
 * calls onError. The handle of the latest request is kept in a static field so that cancell can
 * stop it.
 */
package com.melderia.xy.http;

import com.melderia.xy.R;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommentListRequest {
    /**
     * Each call to request overwrites this handle, so cancell can reach only the most recent
     * comment-list request.
     */
    private static Callback.Cancelable cancelable;

    /**
     * The page argument goes out as the pageSize field and pageNumber as the page index;
     * CommonComment passes its pageSize of 10 here, so each call asks for ten comments on the
     * given page.
     */
    public static void request(final HttpResult httpResult, int typeid, int page, int pageNumber) {
        RequestParams requestParams = new RequestParams("http://203.0.113.10:8080/xy/comment/api/getComment.do?");
        requestParams.addBodyParameter("typeid", typeid + "");
        requestParams.addBodyParameter("pageSize", page + "");
        requestParams.addBodyParameter("pageNumber", pageNumber + "");
        requestParams.setCharset("UTF-8");
        requestParams.setCancelFast(true);
        cancelable = x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String result = jsonObject.optString("result");
                if ("0".equals(result)) {
                    // The raw JSON is handed over unparsed, so the receiver must read "data" and
                    // "size" from it itself.
                    httpResult.onSuccess(jsonObject, "commentlist");
                } else {
                    String erro = jsonObject.optString("error");
                    WinToast.toast(x.app(), erro);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The three checks are independent, so one throwable can raise more than one
                // toast; onError is called whatever the cause.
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
