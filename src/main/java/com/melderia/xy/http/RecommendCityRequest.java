/*
 * Asks the server for a list of cities near the device and gives the caller's HttpResult a decoded
 * list of Region tagged "city". request() takes no position arguments: latitude and longitude are
 * read from MyApplication when it is called, and those values are what the server receives. The
 * xUtils callback treats a "result" of "0" as success; anything else becomes a toast plus
 * onError(). Transport failures produce toasts chosen by exception type. The handle of the latest
 * call is kept so that cancell() can abort it.
 */
package com.melderia.xy.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.xy.R;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Region;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RecommendCityRequest {
    /**
     * Holds only the last call started; starting another replaces it.
     */
    private static Callback.Cancelable cancelable;
    public static void request(final HttpResult httpResult) {
        RequestParams params = new RequestParams("http://203.0.113.1:8080/xy/hospital/api/getHospitalCityList.do?");
        // The position is read once, when the request is built, and not again when the reply
        // arrives.
        params.addBodyParameter("latitude", MyApplication.getLatitude());
        params.addBodyParameter("longitude", MyApplication.getLongitude());
        params.setCharset("UTF-8");
        params.setCancelFast(true);
        cancelable = x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String result = jsonObject.optString("result");
                // Only "0" counts as success; a missing "result" key takes the error path.
                if ("0".equals(result)) {
                    String data = jsonObject.optString("data");
                    Gson gson = new Gson();
                    // "data" is parsed as a JSON array of Region objects.
                    List<Region> region = gson.fromJson(data, new TypeToken<List<Region>>() {
                    }.getType());
                    httpResult.onSuccess(region, "city");
                } else {
                    String error = jsonObject.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Each check runs on its own, so a throwable can match more than one; onError() is
                // reached after every failure.
                if (throwable instanceof ConnectException) {
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if (throwable instanceof SocketTimeoutException) {
                    WinToast.toast(x.app(), R.string.sockettimeout);

                }
                // This test looks at the throwable's string form, so any failure whose text
                // contains "Server" shows the fixed message.
                if (throwable.toString().contains("Server")) {
                    WinToast.toast(x.app(), "服务器错误");

                }
                httpResult.onError();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Guards against a call that was never made or was already cancelled.
     */
    public static void cancell() {
        if (cancelable != null && !cancelable.isCancelled())
            cancelable.cancel();
    }
}
