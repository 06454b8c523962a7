/*
 * Resets the password for a phone number and tells the caller whether the server accepted it.
 * request() posts the phone and new password and keeps the handle in a static field for cancell().
 * The callback calls onSuccess with no data on code "0", or shows the server's error and calls
 * onError otherwise.
 */
package com.melderia.xy.http;

import com.google.gson.Gson;
import com.melderia.xy.R;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * <p>
 * 描述：忘记密码>>重新设置密码
 * </p>
 */
public class ForgetPasswordRequest {
    /**
     * Holds the latest post only; calling request() twice leaves the first beyond cancell()'s
     * reach.
     */
    private static Callback.Cancelable cancelable;

    public static void request(final HttpResult httpResult, String phone,String password) {
        RequestParams params = new RequestParams("http://203.0.113.10:8080/xy/user/api/updatePassword.do?");
        params.addBodyParameter("phone", phone);
        // The password is sent exactly as passed in, with no processing here.
        params.addBodyParameter("password", password);
        params.setCancelFast(true);
        params.setCharset("UTF-8");//防止乱码
        cancelable=x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Gson gson = new Gson();
                String code = result.optString("result");
                if ("0".equals(code)) {
                   // No payload or tag is returned; the caller learns only that the reset
                   // succeeded.
                   httpResult.onSuccess(null,"");
                } else {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Connect and timeout failures each show their own string resource; others show
                // nothing but still call onError.
                if (ex instanceof ConnectException) {//链接异常
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if (ex instanceof SocketTimeoutException) {//网络异常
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

    public static void cancell(){
        if (cancelable!=null&&!cancelable.isCancelled()){
            cancelable.cancel();
        }
    }
}
