/*
 * Tells the server to end the picture-and-text session identified by imgtextid for the given user.
 * A "result" of "0" calls onSuccess with no data and an empty tag. Every other reply, and every
 * network failure, calls onError with no toast, so the caller must report problems itself.
 */
package com.melderia.xy.http;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AnswerRequest {
    private static Callback.Cancelable cancelable;

    /**
     * 结束图文问答
     */

    public static void request(final HttpResult httpResult, int userid,int imgtextid) {
        RequestParams params = new RequestParams("http://203.0.113.10:8080/xy/Diagnsis/api/endAnswer.do?");
        params.addBodyParameter("imgtextid",""+imgtextid);
        params.addBodyParameter("userid", ""+userid);
        params.setCharset("UTF-8");
        params.setCancelFast(true);
        cancelable = x.http().post(params, new Callback.CommonCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                String code = result.optString("result");
                if ("0".equals(code)) {
                    httpResult.onSuccess(null,"");
                } else {
                    httpResult.onError();
                }
            }
            @Override
            public void onError(Throwable ex, boolean b) {
                // No exception type is examined; all failures look the same to the caller.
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
