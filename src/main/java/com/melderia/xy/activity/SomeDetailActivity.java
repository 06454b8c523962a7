/*
 * Shows a post: its web page, a paged comment list and a bottom bar for comments, likes and
 * sharing. The id, title, content and image URL come from the intent, and the page URL is built
 * from the API base, CIRCLEDETAIL and the id. CommonComment2 owns the comment list and bar and
 * calls back share, comment and collect here. Pulling down reloads the page; pulling up loads the
 * next comment page. Both the initial like query and each like toggle reply through onSuccess,
 * which updates the bar.
 */
package com.melderia.xy.activity;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.CommonComment2;
import com.melderia.xy.api.DoctorPatientApi;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.http.SelPraiseRequest;
import com.melderia.xy.http.SendPraiseRequest;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.ActionShareDialog2;
import com.melderia.xy.view.NoScrollWebView;
import com.melderia.xy.view.PullToRefreshView;

import org.json.JSONObject;

/**
 * 帖子详情：帖子网页、评论列表（上拉加载更多）和底部评论栏（写评论、点赞、分享）
 */
public class SomeDetailActivity extends BaseAppCompatActivity implements CommonComment2.OnCommentListener {
    private View mTitleView;
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private NoScrollWebView webView;
    private ScrollView mScrollView;
    private View mCommentView;
    private PullToRefreshView refresh;
    private CommonComment2 commonComment;
    private ActionShareDialog2 shareDialog;
    /**
     * Defaults to 0 when the intent has no id.
     */
    private int id;
    private String title;
    private String content;
    /**
     * Read from the "url" extra and used only as the share image; the url field below is the page
     * address.
     */
    private String imgUrl;
    private String url;
    /**
     * Starts at 1, is passed to CommonComment2, and only the footer listener raises it.
     */
    private int pageNumber = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_somedetail;
    }

    @Override
    public void initView() {
        id = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        imgUrl = getIntent().getStringExtra("url");
        url = DoctorPatientApi.API + DoctorPatientApi.CIRCLEDETAIL + id;

        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText(title);
        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);

        webView = (NoScrollWebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);

        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mCommentView = findViewById(R.id.view_comment);
        refresh = (PullToRefreshView) findViewById(R.id.refresh);
        //下拉刷新网页
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                webView.reload();
                // Marked complete right away, without waiting for the reload to finish.
                refresh.onHeaderRefreshComplete();
            }
        });
        //上拉加载下一页评论
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Incremented before the request, so each pull asks for the following page.
                pageNumber = pageNumber + 1;
                commonComment.getComment(pageNumber);
            }
        });
        commonComment = new CommonComment2(this, mCommentView, findViewById(R.id.view_bar), pageNumber, id, refresh, mTitleView);
        commonComment.setOnCommentListener(this);
    }

    @Override
    public void initData() {
        commonComment.getComment(pageNumber);
        // Asks for the current user's like state, so the bar can show it on entry.
        SelPraiseRequest.request(this, id, MyApplication.getUserInfo().getUserid(), 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void share() {
        shareDialog = new ActionShareDialog2(this, title, content, url, 1, id, imgUrl);
        Rect re = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(re);
        int h = getWindow().getDecorView().getHeight();
        // The y offset is the decor height minus the visible bottom, for example 1920 − 1794 =
        // 126, which lifts the dialog above the part of the window that is not visible.
        shareDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, h - re.bottom);
    }

    @Override
    public void comment() {
        //滚到评论列表
        mScrollView.smoothScrollTo(0, mCommentView.getTop());
    }

    @Override
    public void collect() {
        // Guests are sent to login instead of toggling the like.
        if (MyApplication.isLogin()) {
            SendPraiseRequest.request(this, id, MyApplication.getUserInfo().getUserid(), 1);
        } else {
            MyApplication.startLogin(this);
        }
    }

    /**
     * selpraise：进入时是否已点赞；sendpraise：点赞或取消后的状态
     */
    @Override
    public void onSuccess(Object result, String type) {
        // A "collection" of 1 means liked; any other value, or a missing field (optInt gives 0),
        // means not liked.
        boolean praised = ((JSONObject) result).optInt("collection") == 1;
        commonComment.setCollect(praised);
        // The toast appears only for the user's own toggle, not for the initial query.
        if ("sendpraise".equals(type)) {
            WinToast.toast(this, praised ? "点赞成功" : "已取消点赞");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the superclass teardown.
        webView.destroy();
    }
}
