/*
 * Lets the user pick a region in one of two ways. One is a full list sorted by pinyin initial with
 * a letter side bar; the other is a grid of recommended cities fetched after the device position
 * is resolved. Either choice saves the region id, a "chosen" flag and the region name in
 * MyApplication. With type 0 the screen then opens HomeActivity; otherwise it closes and posts a
 * HomeEvent shortly after. To get the position, the screen starts LBSService and registers
 * DataReceiver for its broadcast. DataReceiver passes the coordinates to getCoordinate, which
 * looks up the city name over HTTP, shows it, saves the coordinates, requests recommended cities,
 * and stops the service and the spinning refresh icon. onSuccess tells the two server responses
 * apart by their type string.
 */
package com.melderia.xy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melderia.xy.R;
import com.melderia.xy.adapter.AreaListAdapter2;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.HomeEvent;
import com.melderia.xy.bean.Region;
import com.melderia.xy.http.RecommendCityRequest;
import com.melderia.xy.http.RegionListRequest;
import com.melderia.xy.location.LBSService;
import com.melderia.xy.util.StringUtils;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.ContainsEmojiEditText;
import com.melderia.xy.view.CustomGridView;
import com.melderia.xy.view.LoadingView;
import com.melderia.xy.view.indexview.CharacterParsers;
import com.melderia.xy.view.indexview.PinyinComparator;
import com.melderia.xy.view.indexview.SideBar2;
import com.melderia.xy.view.indexview.SortAdapter;
import com.melderia.xy.view.indexview.SortModel;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChoiceAreaActivity extends BaseAppCompatActivity {


    /**
     * title
     */
    private View mTitleView;
    private TextView mTvTitle;
    /**
     * Hidden when types is 0 and shown for any other value.
     */
    private LinearLayout mLlBack;

    private ListView sortListView;
    private SideBar2 sideBar;
    private AreaListAdapter2 adapter2;
    private SortAdapter adapter;

    private CustomGridView customGridView;

    /**
     * regionList receives the full region list. regionList2 receives the recommended cities shown
     * in the grid through adapter2.
     */
    private List<Region> regionList = new ArrayList<Region>();


    /**
     * Read from the "type" extra. With 0 there is no back button and a choice continues to
     * HomeActivity. Any other value shows the back button, and a choice just closes this screen
     * and posts a HomeEvent.
     */
    private int types = 0;

    private List<Region> regionList2 = new ArrayList<Region>();

    private int lastFirstVisibleItem = -1;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParsers characterParser;
    private PinyinComparator pinyinComparator;

    /**
     * Built from regionList by filledData and then sorted. List positions index straight into it,
     * so it must be the same list that the current SortAdapter was built from.
     */
    private List<SortModel> SourceDateList;

    private TextView mTvLocation;

    private ImageView mIvRefesh;

    /**
     * Created in initData. It repeats without end until the geocoding success callback cancels it.
     */
    private RotateAnimation animation;


    public LocationManager lManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_choicearea;
    }

    @Override
    public void initView() {
        types = getIntent().getIntExtra("type", 0);


        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);

        // When a region was saved earlier, its name is shown in the title instead of the prompt.
        if (StringUtils.isEmpty(MyApplication.getArea())) {
            mTvTitle.setText(R.string.choice_area);
        } else {
            mTvTitle.setText("已选:" + MyApplication.getArea());
        }

        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        if (types == 0) {
            mLlBack.setVisibility(View.GONE);
        } else {

            mLlBack.setVisibility(View.VISIBLE);
        }
        mLlBack.setOnClickListener(this);

        mTvLocation = (TextView) findViewById(R.id.tv_location);

        mIvRefesh = (ImageView) findViewById(R.id.iv_refresh);
        // A tap resets the label and restarts the spin before locating again. startService
        // registers the receiver only when none is registered, so repeated taps restart the
        // service without adding receivers.
        mIvRefesh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvLocation.setText(R.string.location2);
                mIvRefesh.startAnimation(animation);
                //延迟500ms重试定位
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startService();
                    }
                }, 500);

            }
        });

        //实例化汉字转拼音类
        characterParser = CharacterParsers.getInstance();
        pinyinComparator = new PinyinComparator();
        sortListView = (ListView) findViewById(R.id.country_lvcountry);

        sideBar = (SideBar2) findViewById(R.id.sidrbar);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar2.OnTouchingLetterChangedListener() {

            // adapter stays null until the full list arrives, so touches before that give -1 and
            // do nothing. Otherwise the list jumps to the first entry whose sort letter matches
            // the touched letter.
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes SourceDateList, which matches what the list shows because the
                // SortAdapter was built from that same sorted list.
                MyApplication.saveRegion("" + SourceDateList.get(position).getId());
                //这里代表已经选择过城市
                MyApplication.saveChoice("true");
                MyApplication.saveArea(SourceDateList.get(position).getName());
                if (types == 0) {
                    Intent intent = new Intent(ChoiceAreaActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // The HomeEvent is posted through a Handler after finish(), so listeners
                    // elsewhere can reload for the newly saved region.
                    finish();

                    //延长100ms刷新
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new HomeEvent());
                        }
                    }, 100);
                }

            }
        });

        customGridView = (CustomGridView) findViewById(R.id.gridview);
        adapter2 = new AreaListAdapter2(this, regionList2);
        customGridView.setAdapter(adapter2);
        customGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid path saves the same three values as the list path, taken from the
                // recommended-city entry at index i.
                MyApplication.saveRegion("" + regionList2.get(i).getRegionid());
                MyApplication.saveChoice("true");
                MyApplication.saveArea(regionList2.get(i).getRegion());
                if (types == 0) {
                    Intent intent = new Intent(ChoiceAreaActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();

                    //延长100ms刷新
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new HomeEvent());
                        }
                    }, 100);
                }
            }
        });

        // The scan icon is hidden. The search field cannot take focus, so a tap opens
        // SearchActivity with type 3 instead of letting the user type here.
        findViewById(R.id.view_search).findViewById(R.id.iv_sao).setVisibility(View.GONE);
        ContainsEmojiEditText mContainsEmojiEditText = (ContainsEmojiEditText) findViewById(R.id.view_search).findViewById(R.id.edit_search);
        mContainsEmojiEditText.setFocusable(false);
        mContainsEmojiEditText.setHint("搜索城市名称");
        mContainsEmojiEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChoiceAreaActivity.this, SearchActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);

            }
        });

    }

    @Override
    public void initData() {
        // This overlay is dismissed by onSuccess for the full list or by onError. A "city"
        // response does not dismiss it.
        LoadingView.show(this);
        RegionListRequest.request(this);
        mTvLocation.setText(R.string.location2);
        animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setDuration(500);
        animation.setInterpolator(lin);
        // The icon spins continuously: one turn per 500 ms around its own centre at constant
        // speed. setFillAfter is given the opposite of the current value.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(!animation.getFillAfter());
        mIvRefesh.startAnimation(animation);
        //延迟500ms开始定位
        new Handler().postDelayed(new Runnable() {
            // Starts locating 500 ms after initData, both when GPS is on and when it is off.
            @Override
            public void run() {
                startService();
            }
        }, 500);

        //判断gps是否开启
        lManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off, the label shows the GPS message and the system location
        // settings open. Request code 0 gets no handling here, and the delayed startService still
        // runs.
        if (!lManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this, R.string.gps, Toast.LENGTH_SHORT).show();
            mTvLocation.setText(R.string.gps);
            Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(i, 0);
        }


    }

    @Override
    public void onSuccess(Object result, String type) {
        super.onSuccess(result, type);

        // A response of type "city" fills the recommended grid. Any other type is treated as the
        // full region list, which is converted, sorted by pinyin and given a fresh SortAdapter.
        if ("city" == type) {
            regionList2 = (List<Region>) result;
            adapter2.setNotifyDataSetChanged(regionList2);
        } else {
            regionList = (List<Region>) result;
            SourceDateList = filledData(regionList);
            Collections.sort(SourceDateList, pinyinComparator);
            adapter = new SortAdapter(this, SourceDateList);
            sortListView.setAdapter(adapter);
            LoadingView.dismisss();
        }

    }

    @Override
    public void onError() {
        super.onError();
        LoadingView.dismisss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }


    public static final int CMD_STOP_SERVICE = 0;   //取消定位服务

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //离开时停止定位并注销广播
        stopService();
    }

    /**
     * Starts LBSService on every call, but registers the receiver only when none is registered. On
     * API 33 and above it is registered as not exported, so broadcasts from other apps with this
     * action do not reach it.
     */
    private void startService() {

        Intent i = new Intent(this, LBSService.class);
        startService(i);

        if (dataReceiver == null) {
            dataReceiver = new DataReceiver();
            IntentFilter i_filter = new IntentFilter();
            i_filter.addAction("com.melderia.ycfc");
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(dataReceiver, i_filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(dataReceiver, i_filter);
            }
        }
    }

    /**
     * Stops the service and unregisters the receiver if one is registered. Nulling the field lets
     * startService register again, and a second call skips the unregister.
     */
    private void stopService() {

        Intent i = new Intent(this, LBSService.class);
        stopService(i);

        if (dataReceiver != null) {
            unregisterReceiver(dataReceiver);
            dataReceiver = null;
        }
    }

    // 消息接收 BroadcastReceiver
    private class DataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //获得Bundle
            Bundle bundledata = intent.getExtras();
            // Coordinates arrive as string extras, and getCoordinate takes longitude first.
            if (bundledata != null) {

                String latitude = bundledata.getString("latitude");
                String longitude = bundledata.getString("longitude");

                try {
                    getCoordinate(longitude, latitude);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Non-null only while a receiver is registered. startService and stopService use this to avoid
     * registering twice or unregistering when nothing is registered.
     */
    DataReceiver dataReceiver;

    private List<Address> getLocationList(double latitude, double longitude) {
        Geocoder gc = new Geocoder(this, Locale.getDefault());
        List<Address> locationList = null;
        try {
            locationList = gc.getFromLocation(latitude, longitude, 1);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return locationList;
    }


    /**
     * 提供经纬度，从百度获取城市
     */
    public void getCoordinate(String lng, String lat) throws IOException {
        // The query puts latitude before longitude ("lat,lng"), the reverse of the parameter
        // order.
        String url = "http://api.map.baidu.com/geocoder/v2/?output=json&ak=YOUR_BAIDU_AK&location="
                + lat + "," + lng;
        RequestParams params = new RequestParams(url);
        params.setCancelFast(true);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                String result = "";
                try {
                    // Reads result.addressComponent.city. If any of these keys is missing, the
                    // JSONException is caught and result stays empty, so the label shows the
                    // failure text.
                    result = json.getJSONObject("result").getJSONObject("addressComponent").getString("city");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The coordinates are saved even when no city name was found.
                MyApplication.saveLatitude(lat);
                MyApplication.saveLongitude(lng);
                if (StringUtils.isEmpty(result)) {
                    mTvLocation.setText(getString(R.string.location) + "定位失败请重试");
                } else {

                    mTvLocation.setText(getString(R.string.location) + result);
                }

                // Recommended cities are requested whether or not a city name was found. The grid
                // is filled when onSuccess receives the "city" type.
                RecommendCityRequest.request(ChoiceAreaActivity.this);

                // Stopping here means only the first resolved position is used. Later broadcasts
                // are no longer received, and cancelling the animation ends the spin.
                stopService();
                animation.cancel();
            }

            // Only connection and timeout errors show a toast. On any error the service keeps
            // running and the icon keeps spinning.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                //捕获异常
                if (ex instanceof ConnectException) {
                    WinToast.toast(x.app(), R.string.connectexception);
                }
                if (ex instanceof SocketTimeoutException) {
                    WinToast.toast(x.app(), R.string.sockettimeout);
                }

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
     * 为ListView填充数据
     *
     * @param date
     * @return
     */
    private List<SortModel> filledData(List<Region> date) {
        // Builds one SortModel per region, keeping its name and id. The sort letter is the
        // uppercased first character of the region name's pinyin. For pinyin "shanghai" the letter
        // is "S", and any first character outside A–Z gets "#", which the side bar can jump to.
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i).getRegion());
            sortModel.setId(date.get(i).getRegionid());
            //汉字转换成拼音
            String pinyin = characterParser.getSellingWithPolyphone(date.get(i).getRegion());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());

            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }


        return mSortList;

    }

}
