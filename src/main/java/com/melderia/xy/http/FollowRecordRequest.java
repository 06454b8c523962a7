/*
 * Fetches one user's medical record and builds a Record2 from it by hand: a title plus two image
 * lists. request() posts the user id and saves the handle for cancell(). On code "0" the callback
 * parses the nested JSON, collecting up to four image URLs from each of the image and image2
 * objects, and delivers whatever it managed to parse even when parsing fails partway.
 */
package com.melderia.xy.http;

import android.util.Log;

import com.melderia.xy.R;
import com.melderia.xy.bean.Record2;
import com.melderia.xy.util.StringUtils;
import com.melderia.xy.util.WinToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * <p>
 * 描   述：病历详情
 * </p>
 */
public class FollowRecordRequest {
    /**
     * Only the newest post is kept here, so cancell() stops that one alone.
     */
    private static Callback.Cancelable cancelable;

    public static void request(final HttpResult httpResult, String userid) {
        RequestParams params = new RequestParams("http://203.0.113.10:8080/xy/follow/api/MedicalRecords.do?");
        params.addBodyParameter("userid", userid);
        params.setCharset("UTF-8");
        params.setCancelFast(true);
        cancelable=x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = result.optString("result");
                Log.i("result---------",code);
                if ("0".equals(code)) {
                    // The lists are created before parsing so the catch block can still attach
                    // whatever was collected.
                    Record2 record2=new Record2();
                    ArrayList<String> images=new ArrayList<>();
                    ArrayList<String> images2=new ArrayList<>();
                    String data = result.optString("data");
                    try {
                        JSONObject jsonObject=new JSONObject(data);
                        // getString throws if title is absent, jumping straight to the catch with
                        // both lists empty and no title set.
                        String title=jsonObject.getString("title");
                        record2.setTitle(title);
                        // image is itself a JSON string; if the key is missing, optString returns
                        // "" and the JSONObject constructor throws, ending parsing here.
                        JSONObject jsonObject2=new JSONObject(jsonObject.optString("image"));
                        // Only keys image1 to image4 are read, in order, and empty ones are
                        // skipped; e.g. {"image1":"a.jpg","image2":"","image3":"c.jpg"} yields
                        // [a.jpg, c.jpg].
                        for (int i=0;i<4;i++){
                            String key="image"+(i+1);
                            if (!StringUtils.isEmpty(jsonObject2.optString(key))){
                                images.add(jsonObject2.getString(key));
                            }
                        }
                        record2.setImage(images);
                        // Parsed after the first list is set, so a failure here still leaves the
                        // image list on the record and image2 empty.
                        JSONObject jsonObject3=new JSONObject(jsonObject.optString("image2"));
                        Log.i("jsonObject3---------", jsonObject3.length()+"");
                        for (int i=0;i<4;i++){
                            String key="image"+(i+1);
                            if (!StringUtils.isEmpty(jsonObject3.optString(key))){
                                images2.add(jsonObject3.getString(key));
                            }
                        }
                        record2.setImage2(images2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.i("e---------",e.toString());
                        record2.setImage(images);
                        record2.setImage2(images2);
                    }
                    // Reached on every code "0" response, whether parsing finished or not, with
                    // tag "follow".
                    httpResult.onSuccess(record2,"follow");
                } else {
                    String error = result.optString("error");
                    WinToast.toast(x.app(), error);
                    httpResult.onError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The exception text is logged before any toast, for every kind of failure.
                Log.i("result---------",ex.toString());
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
