/*
 * Shows a doctor's profile page. A web view loads a server page for the doctor id taken from the
 * intent, while native requests fetch the follow state and the doctor record. Each time the page
 * finishes loading, the web client starts the evaluation request, and at most two evaluations are
 * previewed with a link to the full list. Links clicked in the page are intercepted and, by their
 * type query parameter, open consulting or reservation screens instead of navigating. The follow
 * button and the follow-state response both update the shared isCollection flag and its label.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.EvaluateListAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Doctor2;
import com.melderia.xy.bean.Evaluate;
import com.melderia.xy.http.CollectionRequest;
import com.melderia.xy.http.Doctor2Request;
import com.melderia.xy.http.EvaluatesListRequest;
import com.melderia.xy.http.HttpResult;
import com.melderia.xy.http.SelPraiseRequest;
import com.melderia.xy.util.StringUtils;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.ActionShareDialog2;
import com.melderia.xy.view.LoadingView;
import com.melderia.xy.view.NoScrollListView;
import com.melderia.xy.view.NoScrollWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DoctorDetailActivity extends BaseAppCompatActivity {

    private LinearLayout mLlBack;
    private View mTitleView;
    private NoScrollWebView webView;
    private TextView mTvTitle;
    private TextView mTvShare;
    private TextView mTvCollect;
    private ActionShareDialog2 shareDialog;
    private int lastPos = 0;
    /**
     * Base address. initView appends the doctor id and the signed-in user's id, and from then on
     * this full address is what the web view, onResume and the share dialog use.
     */
    private String url = "http://203.0.113.10:8080/xy/yzxuser/userinfo.do?userid=";
    /**
     * Mirrors the follow label on mTvCollect; it is set from the "selpraise" response and flipped
     * after each successful follow request.
     */
    public boolean isCollection = false;
    private String imgUrl = "";
    private Doctor2 mDoctor2;
    private String category;
    private String name;
    private int id;

    private NoScrollListView mListView;
    private List<Evaluate> mEvaluates;
    private EvaluateListAdapter mAdapter;
    private RelativeLayout mRlContent;
    private TextView tvCheckAll;
    private boolean isFirstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_doctordetail;
    }


    @Override
    public void initView() {
        // The id is 0 when the extra is missing. It is used both in the page address and in every
        // request below.
        id = getIntent().getIntExtra("id", 0);
        name = getIntent().getStringExtra("name");
        category = getIntent().getStringExtra("categoryid");
        imgUrl = getIntent().getStringExtra("url");
        url = url + id + "&id=" + MyApplication.getUserInfo().getUserid();
        initTitleView();
        initWebView();
    }

    @Override
    public void initData() {
        // Both requests report to this activity's onSuccess, which tells them apart by type:
        // "selpraise" carries the follow state, and any other type is treated as the Doctor2
        // record.
        SelPraiseRequest.request(this, id, MyApplication.getUserInfo().getUserid(), 2);
        Doctor2Request.request(this, id);
        mEvaluates = new ArrayList<>();
        mAdapter = new EvaluateListAdapter(this, mEvaluates);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        // Reloads the profile page whenever the activity returns to the foreground. Each load ends
        // in onPageFinished and so triggers a fresh evaluation request.
        super.onResume();
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * 加载评论
     */
    private void loadEvaluate() {

        EvaluatesListRequest.request(new HttpResult() {
            @Override
            public void onSuccess(Object result, String type) {
                // Checked first because onPageFinished may already have hidden the indicator.
                if (LoadingView.isShow()) {
                    LoadingView.dismisss();
                }
                if (type.equals("evaluate_check")) {
                    List<Evaluate> list = (List<Evaluate>) result;
                    int size = list.size();
                    // Cleared before filling so that repeated loads, one per page finish, do not
                    // pile up entries.
                    mEvaluates.clear();
                    if (size > 0) {
                        mRlContent.setVisibility(View.VISIBLE);
                        // Preview limit: a result of 1 or 2 entries is shown whole, and 3 or more
                        // is cut to the first two. For example, 10 results show entries 0 and 1,
                        // and the rest are reached through tvCheckAll.
                        if (size < 3) {
                            mEvaluates.addAll(list);
                        } else {
                            mEvaluates.add(list.get(0));
                            mEvaluates.add(list.get(1));
                        }
                        mAdapter.setNotifyDataSetChanged(mEvaluates);
                    } else {
                        mRlContent.setVisibility(View.GONE);
                    }
                }
                // "evaluate_null" means there are no evaluations, so the preview block is hidden
                // just as for an empty list.
                if (type.equals("evaluate_null")) {
                    mRlContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {
                if (LoadingView.isShow()) {
                    LoadingView.dismisss();
                }
            }
        }, id, 10, 1);

    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        webView = (NoScrollWebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        // The page is requested with the default user agent plus this suffix.
        webView.getSettings().setUserAgentString(ua+"yzx_patient_android");
        // Shown before loading starts; onPageFinished in the custom client dismisses it.
        LoadingView.show(this);
        webView.loadUrl(url);
        settings.setJavaScriptEnabled(true);
        // The custom client hides the view while a page loads, intercepts page links and triggers
        // the evaluation load.
        webView.setWebViewClient(new CustomWebViewClient());
    }

    /**
     * 初始化标题控件
     */
    private void initTitleView() {
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mTvShare = (TextView) mTitleView.findViewById(R.id.text_share);
        mTvCollect = (TextView) findViewById(R.id.tv_collect);
        mTvTitle.setText(name);
        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mTvShare.setVisibility(View.VISIBLE);
        mTvCollect.setOnClickListener(this);
        mListView = (NoScrollListView) findViewById(R.id.doctor_detail_listview);
        mRlContent = (RelativeLayout) findViewById(R.id.doctor_detail_rl_content);
        tvCheckAll = (TextView) findViewById(R.id.doctor_detail_tv_all);
        tvCheckAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Opens the full evaluation list for this doctor, since the preview here holds at most
            // two entries.
            case R.id.doctor_detail_tv_all:
                intent = new Intent(this, EvaluatesCheckActivity.class);
                intent.putExtra("doctorId", id);
                startActivity(intent);
                break;
            case R.id.tv_collect:
                // Guests are sent to login instead, because the request needs the signed-in user
                // id.
                if (MyApplication.isLogin()) {
                    CollectionRequest.request(new HttpResult() {
                        @Override
                        public void onSuccess(Object result, String type) {
                            // Label and flag flip from the state before the call, so following
                            // becomes unfollowed and the reverse. A failed request leaves both
                            // unchanged because onError does nothing.
                            if (isCollection) {
                                mTvCollect.setText("+关注");
                                WinToast.toast(DoctorDetailActivity.this, "取消关注成功");
                                isCollection = false;
                            } else {
                                mTvCollect.setText("已关注");
                                WinToast.toast(DoctorDetailActivity.this, "关注成功");
                                isCollection = true;
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    }, MyApplication.getUserInfo().getUserid(), id, 2);
                } else {
                    MyApplication.startLogin(this);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.text_share:
                // The share text embeds the current name, which onSuccess replaces with the name
                // from Doctor2 once that record arrives. The link shared is the page address with
                // both ids.
                shareDialog = new ActionShareDialog2(this, "我在行医向" + name + "医生问诊了问题，有问题快来问诊TA", category, url, 2, id, imgUrl);
                Rect re = new Rect();
                // re receives the visible part of the window. Its bottom sits above the decor
                // view's bottom when system bars or the keyboard cover part of the screen.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(re);
                // 当前窗口的高度
                int h = getWindow().getDecorView().getHeight();
                // The y offset h - re.bottom is the height of the covered strip. For example, a
                // decor height of 1920 and a visible bottom of 1776 give an offset of 144.
                shareDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, h - re.bottom);
                break;
        }
    }


    @Override
    public void onSuccess(Object result, String type) {
        super.onSuccess(result, type);

        // Any type other than "selpraise" is cast to Doctor2, so this handler expects only the two
        // requests sent from initData.
        if (type.equals("selpraise")) {
            JSONObject jsonObject = (JSONObject) result;
            // optInt gives 0 when "collection" is missing, which reads as not following.
            int collect = jsonObject.optInt("collection");
            if (collect == 0) {
                mTvCollect.setText("+关注");
                isCollection = false;
            } else {
                mTvCollect.setText("已关注");
                isCollection = true;
            }
        } else {
            mDoctor2 = (Doctor2) result;
            // The server's name replaces the intent's name in the title and in later share text.
            name = mDoctor2.getUser().getName();
            mTvTitle.setText(name);

        }
        if (LoadingView.isShow()) {
            LoadingView.dismisss();
        }
    }

    @Override
    public void onError() {
        super.onError();
        if (LoadingView.isShow()) {
            LoadingView.dismisss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Children and animation are cleared before destroy. The field is then nulled so that
            // onResume's null check skips reloading.
            webView.removeAllViews();
            webView.clearAnimation();
            webView.destroy();
            webView = null;
        }
        if (LoadingView.isShow()) {
            LoadingView.dismisss();
        }
    }

    public class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // The whole url is percent-decoded before parsing so that encoded query values can
                // be read.
                Uri uri = Uri.parse(URLDecoder.decode(url, "UTF-8"));
                String type = uri.getQueryParameter("type");
                String price = uri.getQueryParameter("price");
                // Type mapping: "0", "1" and "2" open ImgConsultingActivity with extra type 1, 3
                // and 2 and the page's price. "4" opens ReservationSurgeryActivity. "3" opens
                // ImgConsultingActivity with type 5 and the price from Doctor2. Any other
                // non-empty type opens nothing.
                if (!StringUtils.isEmpty(type)) {
                    if ("0".equals(type)) {
                        // A typed link without a price is consumed and no screen opens.
                        if (StringUtils.isEmpty(price)) {
                            return true;
                        }

                        Intent intent1 = new Intent(DoctorDetailActivity.this, ImgConsultingActivity.class);
                        intent1.putExtra("puserid", "" + id);
                        intent1.putExtra("type", 1);
                        // The price text is parsed as an integer, so "30" becomes 30.
                        intent1.putExtra("price", Integer.parseInt(price));
                        startActivity(intent1);
                    }
                    if ("1".equals(type)) {
                        if (StringUtils.isEmpty(price)) {
                            return true;
                        }

                        Intent intent1 = new Intent(DoctorDetailActivity.this, ImgConsultingActivity.class);
                        intent1.putExtra("puserid", "" + id);
                        intent1.putExtra("type", 3);
                        intent1.putExtra("price", Integer.parseInt(price));
                        startActivity(intent1);
                    }
                    if ("2".equals(type)) {
                        if (StringUtils.isEmpty(price)) {
                            return true;
                        }
                        Intent intent1 = new Intent(DoctorDetailActivity.this, ImgConsultingActivity.class);
                        intent1.putExtra("puserid", "" + id);
                        intent1.putExtra("type", 2);
                        intent1.putExtra("price", Integer.parseInt(price));
                        startActivity(intent1);
                    }

                    if ("4".equals(type)) {
                        Intent intent2 = new Intent(DoctorDetailActivity.this, ReservationSurgeryActivity.class);
                        intent2.putExtra("type", 0);
                        startActivity(intent2);
                    }

                    if ("3".equals(type)) {
                        // Falls back to "0" while the doctor record has not arrived, so the screen
                        // then opens with price 0.
                        String s = "0";
                        if (mDoctor2 != null) {
                            s = mDoctor2.getUserjson().getPrice();
                        }
                        Intent intent = new Intent(DoctorDetailActivity.this, ImgConsultingActivity.class);
                        intent.putExtra("puserid", "" + id);
                        intent.putExtra("type", 5);
                        intent.putExtra("price", Integer.parseInt(s));
                        startActivity(intent);
                    }
                } else {
                    view.loadUrl(url);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            LoadingView.dismisss();
            // The view is revealed only after loading, and onPageStarted hides it again, so
            // half-loaded content is not shown.
            view.setVisibility(View.VISIBLE);
            // Each page finish, including onResume reloads and in-page navigation, sends the
            // evaluation request again.
            loadEvaluate();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
            view.setVisibility(View.GONE);
        }
    }

}
