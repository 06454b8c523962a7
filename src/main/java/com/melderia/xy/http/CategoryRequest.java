/*
 * Fetches the category list, caches it application-wide through MyApplication.saveCategoryList,
 * and then hands the same list to the caller. A "0" result parses "data" as a JSON array of
 * Category. Any other code toasts the server's "error" text and calls onError(). Unlike the other
 * requests here, transport failures show no toast and go straight to onError(). The latest request
 * handle is stored statically for cancell().
 */
package com.melderia.xy.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Category;
import com.melderia.xy.util.WinToast;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CategoryRequest {
    private static Callback.Cancelable cancelable;
    public static void request(final HttpResult httpResult){
        RequestParams params = new RequestParams("http://203.0.113.1:8080/xy/yzx/user/selCategory.do?");
        params.setCharset("UTF-8");
        params.setCancelFast(true);
        cancelable=x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(org.json.JSONObject result) {
                String data;
                String code = result.optString("result");
                if ("0".equals(code)) {
                    data = result.optString("data");
                    Gson gson = new Gson();
                    List<Category> categoryList = gson.fromJson(data,
                            new TypeToken<List<Category>>() {
                            }.getType());
                    // The cache is written before the caller's onSuccess runs, so code in that
                    // callback already sees the updated list in MyApplication.
                    MyApplication.saveCategoryList(categoryList);
                    // Delivered with an empty tag, so a shared HttpResult must recognise this
                    // reply by its payload.
                    httpResult.onSuccess(categoryList,"");
                } else {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // No toast or log here: connection errors, timeouts and server errors all reach
                // the caller only as onError().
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
     * Cancels the most recent category request if it has not already been cancelled.
     */
    public static void cancell(){
        if(cancelable!=null&&!cancelable.isCancelled()){
            cancelable.cancel();
        }
    }
}
