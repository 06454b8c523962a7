/*
 * Sends text content with up to three image ids, a target user and a price to the server, then
 * passes the reply's "data" string to the caller's HttpResult under the tag "sendexpertimg".
 * request() packs the image ids into one JSON object with fixed keys image1 to image3 and adds it
 * as the "image" form field. It then starts the asynchronous post and keeps its handle in the
 * static cancelable for cancell(). Any "result" other than "0", and any network failure, ends in
 * httpResult.onError().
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

public class SendExpertImgTextRequest {
    private static Callback.Cancelable cancelable;
    public static void request(final HttpResult httpResult,String userid,String content,List<String> imgUrlsId,String puserid,int price){
        RequestParams requestParams=new RequestParams("http://203.0.113.10:8080/xy/imgtext/api/expertImgtext.do?");
        requestParams.addBodyParameter("userid",userid);
        requestParams.addBodyParameter("content",content);
        requestParams.addBodyParameter("puserid",puserid);
        requestParams.addBodyParameter("price",""+price);


        // Each branch below fills all three keys, blanking the unused ones; for example, ids
        // ["a","b"] give {"image1":"a","image2":"b","image3":""}. imgUrlsId must not be null, and
        // with four or more ids no branch matches, so "{}" is sent.
        JSONObject jsonObject=new JSONObject();
        try {
            if(1==imgUrlsId.size()){
                jsonObject.put("image1",imgUrlsId.get(0));
                jsonObject.put("image2","");
                jsonObject.put("image3","");
            }
            if(2==imgUrlsId.size()){
                jsonObject.put("image1",imgUrlsId.get(0));
                jsonObject.put("image2",imgUrlsId.get(1));
                jsonObject.put("image3","");
            }
            if(3==imgUrlsId.size()){
                jsonObject.put("image1",imgUrlsId.get(0));
                jsonObject.put("image2",imgUrlsId.get(1));
                jsonObject.put("image3",imgUrlsId.get(2));
            }
            if(imgUrlsId.size()==0){
                jsonObject.put("image1","");
                jsonObject.put("image2","");
                jsonObject.put("image3","");
            }
        } catch (JSONException e) {
            // A JSON failure only prints a stack trace; the post still goes out with whatever keys
            // were already set.
            e.printStackTrace();
        }
        requestParams.addBodyParameter("image",jsonObject.toString());

        requestParams.setCharset("UTF-8");
        requestParams.setCancelFast(true);
        cancelable=x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String res=result.optString("result");
                if("0".equals(res)){
                    // The data field is handed on as plain text; it is "" if the reply lacks it.
                    String order=result.optString("data");
                    httpResult.onSuccess(order,"sendexpertimg");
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
