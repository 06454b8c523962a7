/*
 * Shows the about screen: a title bar with a back button, the app version, and a phone number that
 * places a call when tapped. Clicks from the back button and from the phone field both land in
 * onClick, which picks the action by view id.
 */
package com.melderia.xy.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.util.SystemTool;

public class AboutActivity extends BaseAppCompatActivity {
    private View mTitleView;
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private TextView mTvPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_about;
    }

    @Override
    public void initView() {
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText(R.string.about);

        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);

        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        // The version name is shown with a v prefix, so a version name of 2.1 appears as v2.1.
        tvVersion.setText("v" + SystemTool.getAppVersionName(this));

        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvPhone.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_phone:
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mTvPhone.getText().toString()));
                // The call starts only when CALL_PHONE is already granted; otherwise the tap does
                // nothing, and no permission is requested here.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
                break;
        }
    }
}
