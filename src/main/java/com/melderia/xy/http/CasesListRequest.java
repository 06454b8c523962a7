/*
 * Fetches one page of the signed-in user's medical records and returns them as a List<Cases>. The
 * userid comes from MyApplication's stored user info, and the paging values are passed straight
 * through as form fields. A "0" result parses "data" as a JSON array and calls onSuccess with the
 * tag "expert". Other codes toast the server's "error" text and call onError(). Transport errors
 * are toasted by type and logged. One static handle backs cancell().
 */
package com.melderia.xy.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.xy.R;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Cases;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CasesListRequest {
    private static Callback.Cancelable cancelable;
    public static void request(final HttpResult httpResult,int pageSize,int pageNum){
        RequestParams params = new RequestParams("http://203.0.113.1:8080/xy/follow/api/MedicalRecordsList.do?");
        // Reads the current user at call time, so a user must be stored in MyApplication before
        // paging starts.
        params.addBodyParameter("userid", "" + MyApplication.getUserInfo().getUserid());
        // pageSize and pageNum map to the fields "pageSize" and "pageNumber". For example,
        // request(cb, 10, 2) posts pageSize=10 and pageNumber=2.
        params.addBodyParameter("pageSize",""+pageSize);
        params.addBodyParameter("pageNumber",""+pageNum);
        params.setCharset("UTF-8");
        params.setCancelFast(true);
        cancelable=x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(org.json.JSONObject result) {
                String data;
                String code = result.optString("result");
                // The raw result code is logged before it is checked, so a failing page still
                // leaves its code in the log.
                Log.i("result----------", code);
                if ("0".equals(code)) {
                    data = result.optString("data");
                    Gson gson = new Gson();
                    List<Cases> experts = gson.fromJson(data, new TypeToken<List<Cases>>() {
                    }.getType());
                    // The tag is "expert", not a cases-specific string, so any caller that
                    // switches on the tag must match "expert".
                    httpResult.onSuccess(experts, "expert");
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
                // Logged for every failure, whether or not a toast was shown.
                Log.i("result----------", ex.toString());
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
     * Only the latest request can be cancelled, because each request() overwrites the shared
     * handle.
     */
    public static void cancell(){
        if(cancelable!=null&&!cancelable.isCancelled()){
            cancelable.cancel();
        }
    }
}
