/*
 * Shows all reviews of one doctor in a pull-to-refresh list, loaded page by page through
 * EvaluatesListRequest. The doctor is identified by the doctorId intent extra. onResume loads the
 * first page, header pulls reload page 1, and footer pulls fetch the next page. The isDown flag
 * makes onSuccess either append the page or replace the list. A response of type "evaluate_null"
 * is treated as an empty list.
 */
package com.melderia.xy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.EvaluateListAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.bean.Evaluate;
import com.melderia.xy.http.EvaluatesListRequest;
import com.melderia.xy.util.DateUtils;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.LoadingView;
import com.melderia.xy.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生的全部评价列表
 */
public class EvaluatesCheckActivity extends BaseAppCompatActivity {
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private View mTitleView;
    private PullToRefreshView refresh;
    private ListView mListEvaluates;
    private EvaluateListAdapter mEvaluateAdapter;
    private List<Evaluate> evaluateList = new ArrayList<>();
    private int pageNumber = 1;
    private int pageSize = 10;
    private boolean isDown;
    private int mDoctorId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluates_check;
    }

    @Override
    public void initView() {
        // Falls back to 0 when the extra is absent, and 0 is then sent as the doctor id.
        mDoctorId = getIntent().getIntExtra("doctorId", 0);
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText("全部评价");
        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);

        refresh = (PullToRefreshView) findViewById(R.id.refresh);
        mListEvaluates = (ListView) findViewById(R.id.list_evaluates);
        mEvaluateAdapter = new EvaluateListAdapter(this, evaluateList);
        mListEvaluates.setAdapter(mEvaluateAdapter);
    }

    @Override
    public void initData() {
        // The refresh listeners are only registered here. The first data request is sent from
        // onResume.
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageNumber = 1;
                isDown = false;
                LoadingView.show(EvaluatesCheckActivity.this);
                EvaluatesListRequest.request(EvaluatesCheckActivity.this, mDoctorId, pageSize, pageNumber);
            }
        });

        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // For example, after page 1 has loaded, a footer pull asks for page 2 in append
                // mode. If it fails, onError sets pageNumber back to 1.
                pageNumber++;
                isDown = true;
                LoadingView.show(EvaluatesCheckActivity.this);
                EvaluatesListRequest.request(EvaluatesCheckActivity.this, mDoctorId, pageSize, pageNumber);
            }
        });
        refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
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
    public void onResume() {
        super.onResume();
        // Closes a loading dialog that is still open before the quiet reload below.
        if (LoadingView.isShow()) {
            LoadingView.dismisss();
        }
        // The first page is loaded here rather than in initData. Every later resume reloads the
        // first page in replace mode, without showing the loading dialog.
        pageNumber = 1;
        isDown = false;
        EvaluatesListRequest.request(this, mDoctorId, pageSize, pageNumber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open when the screen is destroyed.
        LoadingView.dismisss();
    }

    @Override
    public void onSuccess(Object result, String type) {
        LoadingView.dismisss();
        // An empty list is substituted so both branches below get a list. In append mode this
        // shows the load-all toast, and in replace mode it clears the list.
        if ("evaluate_null".equals(type)) {
            result = new ArrayList<Evaluate>();
        }
        if (isDown) {
            List<Evaluate> list = (List<Evaluate>) result;
            if (list.size() == 0) {
                WinToast.toast(this, R.string.loadall);
            }
            evaluateList.addAll(list);
        } else {
            // Replace branch. The backing list is swapped and the last-updated time is refreshed.
            // The adapter is then given the new reference.
            evaluateList = (List<Evaluate>) result;
            refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
        }
        mEvaluateAdapter.setNotifyDataSetChanged(evaluateList);
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
    }

    @Override
    public void onError() {
        // A failed footer pull gives its page back, so the next pull asks for it again.
        if (isDown) {
            pageNumber--;
        }
        LoadingView.dismisss();
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
    }
}
