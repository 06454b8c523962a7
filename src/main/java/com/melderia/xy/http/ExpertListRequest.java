/*
 * Fetches a filtered, paged list of experts and passes it to the caller's HttpResult. request()
 * adds each of the three filters to the form only when it is non-empty, posts asynchronously with
 * a long connect timeout and saves the handle statically. The callback either delivers a parsed
 * list tagged "expert" or shows the server's error, and cancell() stops the last post.
 */
package com.melderia.xy.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.xy.R;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Expert;
import com.melderia.xy.util.StringUtils;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * <p>
 * 描   述：获取专家列表
 * </p>
 */
public class ExpertListRequest {
    /**
     * Static, so it tracks only the newest post; earlier ones stay running and cannot be stopped
     * through cancell().
     */
    private static Callback.Cancelable cancelable;

    public static void request(final HttpResult httpResult, String categoryid, String appellation, String hospital, int pageSize, int pageNum) {
        RequestParams params = new RequestParams("http://203.0.113.10:8080/xy/hospital/api/getHospitalUser.do?");
        // 120000 ms gives the connection up to two minutes before onError receives a timeout.
        params.setConnectTimeout(120000);
        params.addBodyParameter("userid", MyApplication.getUserInfo().getUserid() + "");
        // Filters that StringUtils.isEmpty rejects are left out of the body entirely rather than
        // sent as blank values.
        if (!StringUtils.isEmpty(appellation)){//医院职称
            params.addBodyParameter("appellationid", appellation);

        }
        if (!StringUtils.isEmpty(hospital)){//医院名称
            // Line breaks are stripped before sending, e.g. "City\nHospital" goes out as
            // "CityHospital"; other whitespace is kept.
            hospital=hospital.replaceAll("\n","");
            Log.i("ExperListRequest--->", hospital);
            params.addBodyParameter("hospital",hospital);

        }
        if (!StringUtils.isEmpty(categoryid)) {
            // The category argument travels under the field name departmentid.
            params.addBodyParameter("departmentid", categoryid);

        }
        params.addBodyParameter("pageSize", pageSize+"");
        params.addBodyParameter("pageNumber", pageNum+"");
        params.setCharset("UTF-8");
        params.setCancelFast(true);
        cancelable=x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = result.optString("result");
                // On code "0" the data string becomes a list; an absent data key gives "", which
                // Gson parses to null, so the list handed on may be null.
                if ("0".equals(code)) {
                    String data = result.optString("data");
                    Gson gson = new Gson();
                    List<Expert> experts = gson.fromJson(data, new TypeToken<List<Expert>>() {
                    }.getType());
                    httpResult.onSuccess(experts, "expert");
                } else {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only connect and socket-timeout failures get a toast; every failure, with or
                // without one, ends in httpResult.onError().
                if (ex instanceof ConnectException) {//连接异常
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

    public static void cancell() {
        if (cancelable != null && !cancelable.isCancelled()) {
            cancelable.cancel();
        }
    }
}
