/*
 * Shows the user's case records in a pull-to-refresh list, with a button that opens the screen for
 * creating a new case. Every load goes through CasesListRequest, and the outcome comes back
 * through onSuccess or onError. The isDown flag, set before each request, tells those callbacks
 * what to do with the response. When it is set, the response is a next page that is appended;
 * otherwise it is page 1, which replaces the list. pageNumber holds the last requested page and is
 * rolled back when a next-page load fails.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.CasesAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.bean.Cases;
import com.melderia.xy.http.CasesListRequest;
import com.melderia.xy.util.DateUtils;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.LoadingView;
import com.melderia.xy.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class CasesListActivity extends BaseAppCompatActivity {

    /**
     * title
     */
    private View mTitleView;
    private TextView mTvTitle;

    private LinearLayout mLlBack;

    /**
     * other
     */
    private PullToRefreshView refresh;
    private ListView mListPost;
    private CasesAdapter mPostAdapter;
    private List<Cases> casesList = new ArrayList<>();
    private int pageNumber = 1;
    /**
     * With this page size, a single page-1 request asks for up to 10000 records.
     */
    private int pageSize = 10000;
    /**
     * True while the pending request is a footer (next-page) load and false for a reload from page
     * 1. It is read in onSuccess and onError.
     */
    private boolean isDown;

    private TextView mTvCreate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_vipcard;
    }

    @Override
    public void initView() {
        initTitleView();
    }

    @Override
    public void initData() {
        // Only shows the overlay. The request itself is sent from onResume, which also runs on
        // each return from CreateCasesActivity, so a newly created case appears in the list.
        LoadingView.show(this);
    }


    /**
     * titleview
     */
    private void initTitleView() {
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText("我的病历");

        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);

        refresh = (PullToRefreshView) findViewById(R.id.refresh);
        mListPost = (ListView) findViewById(R.id.list_post);
        // The adapter starts with the empty casesList. Later results reach it through
        // setNotifyDataSetChanged.
        mPostAdapter = new CasesAdapter(CasesListActivity.this, casesList);
        mListPost.setAdapter(mPostAdapter);

        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A header pull always restarts from page 1 and replaces the whole list.
                pageNumber = 1;
                isDown = false;
                LoadingView.show(CasesListActivity.this);
                CasesListRequest.request(CasesListActivity.this, pageSize, pageNumber);
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The page number is advanced before sending. If the load fails, onError
                // decrements it again, so the next pull retries the same page. For example, with
                // page 1 shown a pull asks for page 2, and a failure puts pageNumber back to 1.
                pageNumber++;
                isDown = true;
                LoadingView.show(CasesListActivity.this);
                CasesListRequest.request(CasesListActivity.this, pageSize, pageNumber);
            }
        });
        refresh.setLastUpdated("更新于：" + (DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis())));

        mTvCreate = (TextView) findViewById(R.id.tv_create);
        mTvCreate.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_create:
                Intent intent = new Intent(this, CreateCasesActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets to page 1, so coming back to this screen reloads the list instead of
        // appending to it.
        pageNumber = 1;
        isDown = false;
        CasesListRequest.request(this, pageSize, pageNumber);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides an overlay that a still-unfinished request left showing when the screen goes away.
        LoadingView.dismisss();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result, String type) {
        if (isDown) {
            List<Cases> list = (List<Cases>) result;
            // An empty next page means everything is already loaded. pageNumber is not rolled back
            // here, so a further footer pull asks for the page after it.
            if (list.size() == 0) {
                WinToast.toast(CasesListActivity.this, R.string.loadall);
            }
            casesList.addAll(list);
        } else {
            casesList = (List<Cases>) result;
            refresh.setLastUpdated("更新于：" + (DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis())));
        }

        mPostAdapter.setNotifyDataSetChanged(casesList);
        LoadingView.dismisss();
        // Both spinners are completed because the callback does not track which gesture started
        // the load. The same pair is used in onError.
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
    }

    @Override
    public void onError() {
        if (isDown) {
            pageNumber--;
        }
        LoadingView.dismisss();
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
    }
}
