/*
 * Shows the detail web page for one business entry and turns any link tap inside that page into a
 * native step. The page address is built from the id and status passed in the launching intent,
 * and a loading overlay covers the screen until the first page finishes. On a link tap, a
 * logged-in user goes to ReservationActivity when status is 0 and to PayActivity for any other
 * status. A user who is not logged in is sent to login. If either child screen returns result code
 * 10, this screen closes too.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.view.LoadingView;

public class BusinessDetailActivity extends BaseAppCompatActivity {


    private WebView webView;
    /**
     * title
     */
    private View mTitleView;
    private TextView mTvTitle;

    private LinearLayout mLlBack;


    /**
     * The base address already ends in "?", so initView appends "&id=…&status=…". For id 5 and
     * status 0 the query becomes "?&id=5&status=0".
     */
    private String url = "http://203.0.113.10:8080/xy/hospitalActivity/info.do?";

    /**
     * Copied from the intent extras in initView. The int fields default to 0 when an extra is
     * missing, and order is null in that case. status 0 selects the reservation path and any other
     * value selects payment.
     */
    private int id;
    private int status;
    private int price;
    private String order;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_hospitaldetail;
    }

    @Override
    public void initView() {
        id = getIntent().getIntExtra("id", 0);
        status = getIntent().getIntExtra("status", 0);
        price = getIntent().getIntExtra("price", 0);
        order = getIntent().getStringExtra("order");
        url = url + "&" + "id=" + id + "&status=" + status;
        initTitleView();
        initWebView();
    }

    @Override
    public void initData() {
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();
        // Appends the marker straight onto the existing user-agent string, with no separator, so
        // the served page can tell it is shown inside this app.
        webView.getSettings().setUserAgentString(ua + "yzx_patient_android");
        // The overlay shown here is dismissed only in CustomWebViewClient.onPageFinished.
        LoadingView.show(BusinessDetailActivity.this);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new CustomWebViewClient());
    }

    public class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (MyApplication.isLogin()) {
                if (status == 0) {
                    Intent intent = new Intent(BusinessDetailActivity.this, ReservationActivity.class);
                    intent.putExtra("id", id);
                    // Both children use request code 10. onActivityResult checks only resultCode,
                    // so the request code does not change the outcome.
                    startActivityForResult(intent, 10);
                } else {
                    Intent intent = new Intent(BusinessDetailActivity.this, PayActivity.class);
                    intent.putExtra("price", price);
                    intent.putExtra("order", order);
                    startActivityForResult(intent, 10);
                }
            } else {
                MyApplication.startLogin(BusinessDetailActivity.this);
            }
            // Returning true stops the WebView from following the link itself, so the detail page
            // stays loaded behind the new screen.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadingView.dismisss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }


    /**
     * titleview
     */
    private void initTitleView() {
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText(R.string.businessdetail);

        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 closes this page. Any other result, including a plain back press
        // from the child, leaves the detail page open.
        if (resultCode == 10) {
           finish();
        }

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
