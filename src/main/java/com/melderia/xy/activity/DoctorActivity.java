/*
 * Shows the list of experts for one category. The category id and page title arrive as intent
 * extras. initView binds the title bar, the list and the empty view. initData attaches an adapter
 * over a shared list and sends UserCategoryListRequest with that id. The response comes back
 * through onSuccess, which swaps the adapter's data and hides the loading indicator; onError only
 * hides the indicator.
 */
package com.melderia.xy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.ExpertsListAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.bean.Expert;
import com.melderia.xy.http.UserCategoryListRequest;
import com.melderia.xy.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class DoctorActivity extends BaseAppCompatActivity {

    private View mTitleView;
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private ListView listProblem;
    private String name;
    private int id;
    private View emptyView;
    /**
     * Handed to the adapter in initData; later results go through the adapter's
     * setNotifyDataSetChanged, not into this list directly.
     */
    private List<Expert> expertList = new ArrayList<>();
    private ExpertsListAdapter mExpertsListAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_hotproblemlist;
    }


    @Override
    public void initView() {
        initTitleView();
    }

    @Override
    public void initData() {
        mExpertsListAdapter = new ExpertsListAdapter(this, expertList);
        // Needs listProblem, so initView must already have run; the id sent below is also read
        // there and is 0 when the extra is absent.
        listProblem.setAdapter(mExpertsListAdapter);
        LoadingView.show(this);
        UserCategoryListRequest.request(this, id);
    }

    /**
     * 初始化标题控件
     */
    private void initTitleView() {
        id = getIntent().getIntExtra("id", 0);
        name = getIntent().getStringExtra("name");

        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText(name);
        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);

        listProblem = (ListView) findViewById(R.id.list_comm);

        emptyView = findViewById(R.id.view_nodata);
        // Hidden until the first successful response, when onSuccess registers it as the list's
        // empty view.
        emptyView.setVisibility(View.GONE);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_title);
        textView.setText("抱歉，暂无此类疾病的医生");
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
    public void onSuccess(Object result, String type) {
        super.onSuccess(result, type);
        // Registering the empty view only here keeps the no-data message from showing while the
        // request is still loading.
        listProblem.setEmptyView(emptyView);
        // Unchecked cast: every success is assumed to deliver a List of Expert.
        List<Expert> experts = (List<Expert>) result;
        mExpertsListAdapter.setNotifyDataSetChanged(experts);
        LoadingView.dismisss();
    }

    @Override
    public void onError() {
        super.onError();
        LoadingView.dismisss();
    }


}
