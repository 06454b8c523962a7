/*
 * Posts a service record with body measurements, history and symptom fields to the server, then
 * tells the caller's HttpResult whether it was saved. The call is asynchronous, and its handle is
 * kept in the static cancelable so cancell() can stop it. A reply succeeds only when its "result"
 * field equals "0"; every other outcome, from the server or the network, ends in
 * httpResult.onError().
 */
package com.melderia.xy.http;

import android.util.Log;

import com.melderia.xy.R;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SaveServiceRequest {
    /**
     * Holds only the latest call's handle; a second request() replaces the first one's handle
     * before that call finishes.
     */
    private static Callback.Cancelable cancelable;
    public static void request(final HttpResult httpResult,String userid,String weight,String height,String menstruation,String pastdisease,String familydisease,String servicesid,String symptoms,String symptomsimg){
        RequestParams requestParams=new RequestParams("http://203.0.113.10:8080/xy/services/api/saveService.do?");
        requestParams.addBodyParameter("userid",userid);
        requestParams.addBodyParameter("servicesid",servicesid);
        requestParams.addBodyParameter("weight",weight);
        requestParams.addBodyParameter("height",height);
        requestParams.addBodyParameter("menstruation",menstruation);
        requestParams.addBodyParameter("pastdisease",pastdisease);
        requestParams.addBodyParameter("familydisease",familydisease);
        requestParams.addBodyParameter("symptoms",symptoms);
        requestParams.addBodyParameter("symptomsimg",symptomsimg);

        requestParams.setCharset("UTF-8");
        // Asks xUtils to abort promptly when cancell() is used.
        requestParams.setCancelFast(true);
        cancelable=x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.i("result---------",""+result);
                String res=result.optString("result");
                // A missing or non-"0" result counts as failure; on success the caller gets null
                // data and an empty tag.
                if("0".equals(res)){
                    httpResult.onSuccess(null,"");
                }else {
                    String error=result.optString("error");
                    WinToast.toast(x.app(),error);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("result---------",""+ex.toString());
                // At most one of these toasts fires; other exceptions show none, yet
                // httpResult.onError() is still called.
                if (ex instanceof ConnectException){
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if(ex instanceof SocketTimeoutException){
                    WinToast.toast(x.app(),R.string.sockettimeout);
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
    public static void cancell(){
        if(cancelable!=null){
            if(!cancelable.isCancelled()){
                cancelable.cancel();
            }
        }
    }
}
