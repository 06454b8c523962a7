/*
 * Posts a new post with its title, body text and the numbers of already uploaded images, and
 * reports the outcome to the caller's HttpResult. A reply whose result field is "0" counts as
 * success. Any other reply shows the server's error text and reports an error, as does a network
 * failure.
 */
package com.melderia.xy.http;

import com.melderia.xy.R;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发帖：标题、内容和已上传图片的编号 {"image1":id,...}
 */
public class SavePostRequest {
    /**
     * Holds only the most recent request, so cancell stops that one and no earlier call.
     */
    private static Callback.Cancelable cancelable;

    public static void request(final HttpResult httpResult, int userid, String title, String content, List<String> imgUrlsId) {
        RequestParams params = new RequestParams("http://203.0.113.10:8080/xy/circle/api/savePost.do?");
        params.addBodyParameter("userid", userid + "");
        params.addBodyParameter("title", title);
        params.addBodyParameter("content", content);
        JSONObject jsonObject = new JSONObject();
        try {
            // Numbers the keys from 1 in list order. For example, ids "12" and "15" give
            // {"image1":"12","image2":"15"}, and an empty list sends {}.
            for (int i = 0; i < imgUrlsId.size(); i++) {
                jsonObject.put("image" + (i + 1), imgUrlsId.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("image", jsonObject.toString());
        params.setCharset("UTF-8");
        params.setCancelFast(true);
        cancelable = x.http().post(params, new Callback.CommonCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                String code = result.optString("result");
                if ("0".equals(code)) {
                    // No data is passed on; the type "savepost" lets a shared HttpResult tell this
                    // reply apart.
                    httpResult.onSuccess(null, "savepost");
                } else {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                // Only connect failures and timeouts get a toast, but every failure still reaches
                // httpResult.onError.
                if (ex instanceof ConnectException) {
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if (ex instanceof SocketTimeoutException) {
                    WinToast.toast(x.app(), R.string.sockettimeout);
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
