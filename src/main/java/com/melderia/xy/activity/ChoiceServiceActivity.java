/*
 * Shows the list of services fetched from the server and offers a call button once the fetch ends.
 * initData shows a loading view and sends GetServiceRequest with this screen as the callback.
 * onSuccess swaps the result into the adapter, and both onSuccess and onError hide the loading
 * view and reveal the phone text. Tapping that text opens a dialog at the bottom of the window,
 * whose confirm action places a phone call if the call permission is held.
 */
package com.melderia.xy.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.ChoiceServiceAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.bean.Services;
import com.melderia.xy.http.GetServiceRequest;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.ActionTelPhoneDialog;
import com.melderia.xy.view.CustomListView;
import com.melderia.xy.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceServiceActivity extends BaseAppCompatActivity {

    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private View mTitleView;
    private CustomListView mCustomList;
    private List<Services> servicesList = new ArrayList<>();
    private ChoiceServiceAdapter mChoiceServiceAdapter;
    private TextView mTvPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_choiceservice;
    }

    @Override
    public void initView() {
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText(R.string.choice_service);
        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);

        mCustomList = (CustomListView) findViewById(R.id.custom_listview);
        mChoiceServiceAdapter = new ChoiceServiceAdapter(ChoiceServiceActivity.this, servicesList);
        mCustomList.setAdapter(mChoiceServiceAdapter);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        // Hidden until the request finishes, whether it succeeds or fails, so the call option
        // appears only after loading ends.
        mTvPhone.setVisibility(View.GONE);
        mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionTelPhoneDialog actionLoginDialog = new ActionTelPhoneDialog(ChoiceServiceActivity.this);
                actionLoginDialog.setTvTitle("13000000000");
                actionLoginDialog.setQueRen("呼叫");
                actionLoginDialog.setQuXiao("取消");
                actionLoginDialog.setSelectListener(new ActionTelPhoneDialog.SelectListener() {
                    @Override
                    public void select() {
                        // ACTION_CALL dials directly rather than opening the dialer, which is why
                        // CALL_PHONE is checked before startActivity.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "13000000000"));
                        // Without the permission the user only gets a toast and no request for it
                        // is made here, so the call stays blocked until the permission is granted
                        // some other way.
                        if (ActivityCompat.checkSelfPermission(ChoiceServiceActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            WinToast.toast(ChoiceServiceActivity.this, "请开启打电话权限");
                            return;
                        }
                        startActivity(intent);
                    }
                });
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int winHeight = getWindow().getDecorView().getHeight();
                // The y offset is the decor height minus the bottom of the visible frame, which
                // lifts the dialog above whatever covers the bottom of the window. With a decor
                // height of 1920 and a visible bottom of 1776, the dialog sits 144 pixels up.
                actionLoginDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, winHeight - rect.bottom);

            }
        });
    }

    @Override
    public void initData() {
        LoadingView.show(this);
        GetServiceRequest.request(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object result, String type) {
        super.onSuccess(result, type);
        // The result is taken as a list of services, and the adapter is handed this new list in
        // place of the empty one it was built with in initView.
        servicesList = (List<Services>) result;
        mChoiceServiceAdapter.setNotifyDataSetChanged(servicesList);
        LoadingView.dismisss();
        mTvPhone.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        super.onError();
        LoadingView.dismisss();
        mTvPhone.setVisibility(View.VISIBLE);
    }
}
