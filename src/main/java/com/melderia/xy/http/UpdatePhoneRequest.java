/*
 * Changes the phone number bound to a user and hands the updated user, parsed from the reply's
 * data string, to the caller as "updatephone". A result of "0" is success. Any other result toasts
 * the error text and reports an error, and so do failed requests.
 */
package com.melderia.xy.http;

import com.google.gson.Gson;
import com.melderia.xy.R;
import com.melderia.xy.bean.UserInfo;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * <p>
 * 描述：更换绑定手机号，返回更新后的用户信息
 * </p>
 */
public class UpdatePhoneRequest {
    /**
     * Holds only the newest request, for cancell.
     */
    private static Callback.Cancelable cancelable;

    public static void request(final HttpResult httpResult, int userid, String phone) {
        RequestParams params = new RequestParams("http://203.0.113.10:8080/xy/user/api/updatePhone.do?");
        params.addBodyParameter("userid", "" + userid);
        params.addBodyParameter("phone", phone);
        params.setCharset("UTF-8");
        params.setCancelFast(true);
        cancelable = x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = result.optString("result");
                if ("0".equals(code)) {
                    // Gson reads the data string into UserInfo. An absent data field yields an
                    // empty string and a null user.
                    UserInfo userInfo = new Gson().fromJson(result.optString("data"), UserInfo.class);
                    httpResult.onSuccess(userInfo, "updatephone");
                } else {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Connect failures and timeouts get their own toast, and every failure ends in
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Does nothing when no request was made or the last one is already cancelled.
     */
    public static void cancell() {
        if (cancelable != null && !cancelable.isCancelled()) {
            cancelable.cancel();
        }
    }
}
