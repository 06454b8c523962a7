/*
 * Uploads a local image as a multipart file and gives HttpResult the new image's id as a string
 * tagged "saveImage". request() first passes the given path to ImageFactory.ratio(), then attaches
 * the file at the returned path, so that file must exist before the POST starts. The callback
 * reads "imageid" when "result" is "0"; otherwise it toasts the server's "error" text and calls
 * onError(). The static handle lets cancell() abort the upload.
 */
package com.melderia.xy.http;

import com.melderia.xy.R;
import com.melderia.xy.util.ImageFactory;
import com.melderia.xy.util.WinToast;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SaveImage {
    /**
     * Holds only the latest upload.
     */
    private static Callback.Cancelable cancelable;

    public static void request(final HttpResult httpResult, String url) {
        RequestParams params = new RequestParams("http://203.0.113.1:8080/xy/image/api/saveImage.do?");

        // 120 * 1000 = 120000 ms, a two-minute connect timeout; no other request in this package
        // sets one.
        params.setConnectTimeout(120 * 1000);
        params.setCancelFast(true);
        // Multipart mode is needed to send the File body part added below.
        params.setMultipart(true);

        ImageFactory imageFactory = new ImageFactory(x.app());
        // The path ratio() returns, computed from url with 1080f and 810f, is what gets uploaded,
        // not url itself.
        String ipsadress = imageFactory.ratio(url, 1080f, 810f);
        File file = new File(ipsadress);
        params.addBodyParameter("file", file);

        cancelable = x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String result = jsonObject.optString("result");
                if ("0".equals(result)) {
                    // optInt gives 0 when "imageid" is missing or not numeric; the id is passed on
                    // as text, so 57 becomes "57".
                    int id = jsonObject.optInt("imageid");
                    httpResult.onSuccess(id+"", "saveImage");

                } else {
                    String error = jsonObject.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Connection and timeout failures toast; any failure, including one that matches
                // neither, calls onError().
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
     * Does nothing when no upload is pending.
     */
    public static void cancell() {
        if (cancelable != null && !cancelable.isCancelled())
            cancelable.cancel();
    }
}
