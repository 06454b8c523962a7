/*
 * Fetches the doctors the current user has consulted, reading the user id from MyApplication
 * instead of taking it as an argument. A "result" of "0" passes the Gson-parsed List of Doctor to
 * HttpResult.onSuccess with the tag "doctor". Any other result, or a network failure, shows a
 * toast and calls onError.
 */
package com.melderia.xy.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.xy.R;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Doctor;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddCountListRequest {
    /**
     * Latest request only; a second call made before the first finishes replaces it here.
     */
    private static Callback.Cancelable cancelable;

    /**
     * 获取咨询过的医生列表
     * @param httpResult
     */
    public static void request(final HttpResult httpResult) {
        RequestParams params = new RequestParams("http://203.0.113.10:8080/xy/consult/api/getConsultUser.do?");
        // MyApplication.getUserInfo() must already return a user object when this runs, since its
        // id is read right away.
        params.addBodyParameter("userid",""+ MyApplication.getUserInfo().getUserid());
        params.setCharset("UTF-8");
        params.setCancelFast(true);
        Log.i("params---------",params.toString());
        cancelable = x.http().post(params, new Callback.CommonCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                String code = result.optString("result");
                if ("0".equals(code)) {
                    String data = result.optString("data");
                    Gson gson = new Gson();
                    List<Doctor> circleList = gson.fromJson(data, new TypeToken<List<Doctor>>() {
                    }.getType());
                    // The "doctor" tag lets a callback that handles several requests tell this
                    // result apart through onSuccess's second argument.
                    httpResult.onSuccess(circleList, "doctor");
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
