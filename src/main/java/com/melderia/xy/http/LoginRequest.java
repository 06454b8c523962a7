/*
 * Sends the two sign-in calls: phone and password through request(), or third-party account
 * details through requestOther(). Both parse "data" into a single UserInfo on code "0" and pass it
 * to onSuccess with an empty flag. Otherwise they toast the server's "error" text and call
 * onError. Both methods write the same static handle, so cancell() aborts whichever of the two was
 * started last.
 */
package com.melderia.xy.http;

import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
 * 入口请求
 *
 */
public class LoginRequest {
    /**
     * Shared by request() and requestOther(); starting one replaces the handle of the other.
     */
    private static Callback.Cancelable cancelable;

    /**
     * The editText is touched only when the server answers code "104"; in every other case it is
     * left as it is.
     */
    public static void request(final HttpResult httpResult, final String phone, String password, final EditText editText) {
        RequestParams requestParams = new RequestParams("http://203.0.113.10:8080/xy/user/api/loginPassword.do?");
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("password", password);
        requestParams.setCharset("UTF-8");// 设置编码
        requestParams.setCancelFast(true);
        cancelable = x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                final Gson gson = new Gson();
                String code = result.optString("result");// 提交结果
                if ("0".equals(code)) {
                    String data = result.optString("data");
                    // A TypeToken of a plain class is used, so "data" must be a single JSON object
                    // rather than an array.
                    UserInfo userInfo = gson.fromJson(data, new TypeToken<UserInfo>() {}.getType());
                    httpResult.onSuccess(userInfo, "");
                } else {
                    // On "104" the field is cleared first, then the error is toasted and onError
                    // is called, so the UI is reset before the caller reacts.
                    if ("104".equals(code)) {
                        editText.setText("");// 清空editText的内容
                    }
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only connection and timeout failures are toasted; other exceptions go straight
                // to onError.
                if (ex instanceof ConnectException) {
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if (ex instanceof SocketTimeoutException) {
                    WinToast.toast(x.app(), R.string.sockettimeout);
                }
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
     * All five values are passed as given, with no check; the server's reply decides success.
     */
    public static void requestOther(final HttpResult httpResult, String openid, String name, String photo, String sex, String type) {
        RequestParams requestParams = new RequestParams("http://203.0.113.10:8080/xy/user/api/openidLogin.do?");
        requestParams.addBodyParameter("openid", openid);
        requestParams.addBodyParameter("name", name);
        requestParams.addBodyParameter("photo", photo);
        requestParams.addBodyParameter("sex", sex);
        requestParams.addBodyParameter("type", type);
        requestParams.setCharset("UTF-8");// 设置编码
        requestParams.setCancelFast(true);
        // Overwrites the handle from any earlier request(), so cancell() then targets this call
        // only.
        cancelable = x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                final Gson gson = new Gson();
                String code = result.optString("result");// 提交结果
                if ("0".equals(code)) {
                    String data = result.optString("data");
                    UserInfo userInfo = gson.fromJson(data, new TypeToken<UserInfo>() {}.getType());
                    httpResult.onSuccess(userInfo, "");
                } else {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Same handling as in request(): only connection and timeout failures get a toast
                // before onError.
                if (ex instanceof ConnectException) {
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if (ex instanceof SocketTimeoutException) {
                    WinToast.toast(x.app(), R.string.sockettimeout);
                }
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

    public static void cancell() {
        if (null != cancelable && !cancelable.isCancelled()) {
            cancelable.cancel();// 取消网络请求
        }
    }
}
