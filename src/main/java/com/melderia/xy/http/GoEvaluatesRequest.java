/*
 * Submits a star rating and review for an order on behalf of the current user. request() maps its
 * arguments onto the server's field names, posts asynchronously and keeps the handle for
 * cancell(). The callback reports code "0" as success with a fixed message, and any other code as
 * an error toast plus onError.
 */
package com.melderia.xy.http;

import com.melderia.xy.R;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * <p>
 * 描   述：评论的提交
 * </p>
 */
public class GoEvaluatesRequest {
    /**
     * Only the latest submission's handle; an earlier one cannot be cancelled once replaced.
     */
    private static Callback.Cancelable cancelable;

    public static void request(final HttpResult httpResult, int puserid, int star, String content, String optionContent, int orderType, int orderId) {
        RequestParams params = new RequestParams("http://203.0.113.10:8080/xy/imgtext/api/evaluate.do?");
        params.addBodyParameter("userid", MyApplication.getUserInfo().getUserid()+"");
        // Numeric arguments go out as decimal text, e.g. star 5 becomes "5"; orderType is sent as
        // imagetextType and orderId as imageTextId.
        params.addBodyParameter("puserid",puserid+"");
        params.addBodyParameter("star", star+"");
        params.addBodyParameter("imagetextType", orderType+"");
        params.addBodyParameter("imageTextId", orderId+"");
        params.addBodyParameter("content", content);
        params.addBodyParameter("optionContent", optionContent);
        params.setCharset("UTF-8");
        params.setCancelFast(true);
        cancelable=x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = result.optString("result");
                if ("0".equals(code)) {
                    // The payload is the fixed message "评论成功" (review submitted) with tag
                    // "evaluate", not data from the server.
                    httpResult.onSuccess("评论成功", "evaluate");
                } else {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // At most one of the two toasts can show; every failure ends in onError.
                if (ex instanceof ConnectException) {//连接异常
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if (ex instanceof SocketTimeoutException) {//网络异常
                    WinToast.toast(x.app(), R.string.sockettimeout);
                }
                httpResult.onError();
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {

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
