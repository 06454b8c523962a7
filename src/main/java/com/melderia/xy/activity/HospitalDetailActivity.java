/*
 * Loads a hospital's web page in a WebView, with the title taken from the "title" extra.
 */
package com.melderia.xy.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.api.DoctorPatientApi;
import com.melderia.xy.base.BaseAppCompatActivity;

/**
 * 医院详情（网页）
 */
public class HospitalDetailActivity extends BaseAppCompatActivity {

    private View mTitleView;
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_hospitaldetail;
    }

    @Override
    public void initView() {
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webView);
        // JavaScript is turned on so that scripts on the loaded page can run.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // The address is API plus HOSPITALDETAIL with the "id" extra appended; a missing id
        // appends 0.
        webView.loadUrl(DoctorPatientApi.API + DoctorPatientApi.HOSPITALDETAIL + getIntent().getIntExtra("id", 0));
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
        }
    }
}
