/*
 * Saves a follow-up entry built from a user id, an image value, symptom text and a hospital id.
 * Success carries no data: HttpResult gets null and the tag "savefollow". Responses and throwables
 * are logged. A server-side failure shows its "error" text in a long platform Toast; transport
 * failures use WinToast messages. Every failure ends in onError(). The latest call's handle is
 * kept for cancell().
 */
package com.melderia.xy.http;

import android.util.Log;
import android.widget.Toast;

import com.melderia.xy.R;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SaveFollowRequest {
    /**
     * Replaced on each call.
     */
    private static Callback.Cancelable cancelable;

    public static void request(final HttpResult httpResult, String userid, String image, String symptoms,int hospitalid) {
        RequestParams params = new RequestParams("http://203.0.113.1:8080/xy/follow/api/saveFollow.do?");

        params.addBodyParameter("userid", userid);
        params.addBodyParameter("image", image);
        params.addBodyParameter("symptoms", symptoms);
        // The only int field; it is converted to decimal text, so 12 posts hospitalid=12.
        params.addBodyParameter("hospitalid",hospitalid+"");
        params.setCharset("UTF-8");
        params.setCancelFast(true);
        cancelable = x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Logs the raw response at info level.
                Log.i("result---------",jsonObject+"");
                String result = jsonObject.optString("result");
                if ("0".equals(result)) {
                    // The first argument is null because the server returns nothing to decode
                    // here.
                    httpResult.onSuccess(null,"savefollow");

                } else {
                    String error = jsonObject.optString("error");
                    // Shows a long Toast directly, not through WinToast as in the failure branch
                    // below.
                    Toast.makeText(x.app(), error, Toast.LENGTH_LONG).show();
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.i("result---------",throwable.toString());
                // Only these two exception types produce a toast; every throwable is logged above
                // and ends in onError().
                if (throwable instanceof ConnectException) {
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if (throwable instanceof SocketTimeoutException) {
                    WinToast.toast(x.app(), R.string.sockettimeout);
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
     * Cancels only a live call.
     */
    public static void cancell() {
        if (cancelable != null && !cancelable.isCancelled())
            cancelable.cancel();
    }
}
