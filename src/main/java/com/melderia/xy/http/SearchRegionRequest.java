/*
 * Searches regions by name, page by page, and hands the matches to the caller's HttpResult as a
 * List<Region> tagged "searchregion". request() posts pageSize, pageNumber and name as UTF-8 form
 * fields. The asynchronous handle is kept in the static cancelable so cancell() can stop the
 * latest search. A "result" other than "0" toasts the server's "error" text; that case and any
 * network failure call httpResult.onError().
 */
package com.melderia.xy.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.xy.R;
import com.melderia.xy.bean.Region;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchRegionRequest {
    private static Callback.Cancelable cancelable;
    public static void request(final HttpResult httpResult, int pageSize, int pageNumber, String name){
        RequestParams requestParams=new RequestParams("http://203.0.113.10:8080/xy/region/api/searchByName.do?");
        // Page values are sent as decimal strings; for example, pageNumber 1 becomes "1".
        requestParams.addBodyParameter("pageSize",""+pageSize);
        requestParams.addBodyParameter("pageNumber",""+pageNumber);
        requestParams.addBodyParameter("name",name);
        requestParams.setCharset("UTF-8");
        requestParams.setCancelFast(true);
        cancelable=x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String res=result.optString("result");
                Log.i("result-----------------",result.toString());
                if("0".equals(res)){
                    String data=result.optString("data");
                    Gson gson=new Gson();
                    // Despite the variable name expertList, this holds Region objects decoded from
                    // the "data" JSON array.
                    List<Region> expertList=gson.fromJson(data,new TypeToken<List<Region>>(){}.getType());
                    // An absent or empty "data" makes Gson return null; replacing it with an empty
                    // list means the success path delivers a non-null list.
                    if(expertList==null){
                        expertList=new ArrayList<>();
                    }
                    Log.i("expertList------------",expertList.toString());
                    httpResult.onSuccess(expertList,"searchregion");
                }else {
                    String error=result.optString("error");
                    WinToast.toast(x.app(),error);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ConnectException){
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if(ex instanceof SocketTimeoutException){
                    WinToast.toast(x.app(),R.string.sockettimeout);
                }
                // Matched on the exception's text rather than its type, so it may fire together
                // with one of the checks above.
                if(ex.toString().contains("Server")){
                    WinToast.toast(x.app(),"服务器错误");
                }
                Log.i("expe-----------------",ex.toString());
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
    public static void cancell(){
        // Skips cancelling when no search has started yet or the latest one is already cancelled.
        if(cancelable!=null){
            if(!cancelable.isCancelled()){
                cancelable.cancel();
            }
        }
    }
}
