/*
 * Fetches the doctor profile for a given user id with an xUtils POST. On a "result" of "0", the
 * "data" object is logged, parsed by Gson into a Doctor2, and delivered tagged "cases". Other
 * replies toast the server's error and call onError. Connection and timeout failures are toasted
 * and the throwable is logged before onError. The static handle supports cancell.
 */
package com.melderia.xy.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.xy.R;
import com.melderia.xy.bean.Doctor2;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 根据用户id获取医生信息
 */
public class Doctor2Request {
    /**
     * Replaced on every call, so cancell reaches only the latest profile lookup.
     */
    private static Callback.Cancelable cancelable;

    /**
     * The id argument is sent under the name "userid", so callers pass a user id, not a doctor
     * record id.
     */
    public static void request(final HttpResult httpResult, int id) {
        RequestParams requestParams = new RequestParams("http://203.0.113.10:8080/xy/yzxuser/userinfoforJson.do?");
        requestParams.addBodyParameter("userid", id + "");
        requestParams.setCharset("UTF-8");
        requestParams.setCancelFast(true);
        cancelable = x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String result = jsonObject.optString("result");
                if ("0".equals(result)) {
                    String data = jsonObject.optString("data");
                    Log.i("result", data);
                    Gson gson = new Gson();
                    // "data" is a single object here, not an array, so the TypeToken names Doctor2
                    // itself.
                    Doctor2 experts = gson.fromJson(data, new TypeToken<Doctor2>() {
                    }.getType());
                    // The receiver must branch on the tag "cases" to pick out this result.
                    httpResult.onSuccess(experts, "cases");
                } else {
                    String erro = jsonObject.optString("error");
                    WinToast.toast(x.app(), erro);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Unlike the sibling requests, there is no "Server" message check; other failures
                // only reach the log line below and onError.
                if (throwable instanceof ConnectException) {
                    WinToast.toast(x.app(), R.string.connectexception);

                }
                if (throwable instanceof SocketTimeoutException) {
                    WinToast.toast(x.app(), R.string.sockettimeout);
                }
                Log.i("result----------", throwable.toString());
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
