/*
 * Saves a collection entry for a user by posting userid, typeid and type to the server. The
 * reply's data is not parsed. On a "0" result the caller receives the string "collection" as the
 * payload with an empty tag. Any other code toasts the server's "error" text and calls onError().
 * Connection, timeout and "Server"-text failures get their own toasts before onError(). The latest
 * request handle is kept statically for cancell().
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

public class CollectionRequest {
    private static Callback.Cancelable cancelable;
    /**
     * All three ints are sent unchanged as decimal strings. For example, request(cb, 5, 12, 1)
     * posts userid=5, typeid=12 and type=1.
     */
    public static void request(final HttpResult httpResult,int userid,int typeid, int type){
        RequestParams params = new RequestParams("http://203.0.113.1:8080/xy/collection/api/saveCollection.do?");
        params.addBodyParameter("userid",""+userid);
        params.addBodyParameter("typeid",""+typeid);
        params.addBodyParameter("type",""+type);
        params.setCharset("UTF-8");
        params.setCancelFast(true);
        cancelable=x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(org.json.JSONObject result) {
                String code = result.optString("result");
                if ("0".equals(code)) {
                    // Here the marker "collection" fills the payload slot and the tag slot is
                    // empty, the reverse of the requests that pass data plus a named tag. Callers
                    // must check the payload, not the tag.
                    httpResult.onSuccess("collection","");
                } else {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ConnectException) {
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if (ex instanceof SocketTimeoutException) {
                    WinToast.toast(x.app(), R.string.sockettimeout);
                }
                // Runs regardless of the earlier type checks, so one failure may show two toasts
                // before onError().
                if(ex.toString().contains("Server")){
                    WinToast.toast(x.app(),"服务器错误");
                }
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
    /**
     * Aborts the latest save request if it is still active. With none pending it does nothing.
     */
    public static void cancell(){
        if(cancelable!=null&&!cancelable.isCancelled()){
            cancelable.cancel();
        }
    }
}
