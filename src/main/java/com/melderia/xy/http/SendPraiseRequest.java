/*
 * Sends a praise or an un-praise of a post for a user, passing the type through unchanged, and
 * hands the whole JSON reply to the caller on success. A result of "0" is success. Any other
 * result toasts the server's error text and reports an error.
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

/**
 * 帖子点赞、取消点赞；返回的 collection 为 1 表示已点赞
 */
public class SendPraiseRequest {
    /**
     * Only the latest request is kept, so cancell cancels that one alone.
     */
    private static Callback.Cancelable cancelable;
    public static void request(final HttpResult httpResult, int postid, int userid, int type) {
        RequestParams requestParams=new RequestParams("http://203.0.113.10:8080/xy/praise/api/savePraise.do?");
        requestParams.addBodyParameter("userid",""+userid);
        // The post id travels in the typeid field.
        requestParams.addBodyParameter("typeid",""+postid);//postid
        requestParams.addBodyParameter("type",""+type);
        requestParams.setCharset("UTF-8");
        requestParams.setCancelFast(true);
        cancelable=x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String res=result.optString("result");
                if("0".equals(res)){
                    // The whole reply is passed on so the caller can read fields such as
                    // collection; "sendpraise" names the source.
                    httpResult.onSuccess(result,"sendpraise");
                }else {
                    String error=result.optString("error");
                    WinToast.toast(x.app(),error);
                    httpResult.onError();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ConnectException){
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if(ex instanceof SocketTimeoutException){
                    WinToast.toast(x.app(),R.string.sockettimeout);
                }
                // Matches on the exception's text, so a failure whose description contains
                // "Server" gets a generic server-error toast on top of any toast above.
                if(ex.toString().contains("Server")){
                    WinToast.toast(x.app(),"服务器错误");
                }
                httpResult.onError();
            }

            @Override
            public void onCancelled(CancelledException cex) {}

            @Override
            public void onFinished() {}
        });
    }
    public static void cancell(){
        if(cancelable!=null){
            if(!cancelable.isCancelled()){
                cancelable.cancel();
            }
        }
    }
}
