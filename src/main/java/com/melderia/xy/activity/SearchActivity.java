/*
 * Serves three searches from one screen, chosen by the "type" extra: experts (1, also the
 * default), posts (2) and cities (any other value). initView fixes the hint and creates only the
 * matching adapter. The title-bar button sends a page-1 search with a page size of 20. Responses
 * are routed by their type tag. In city mode, tapping a result stores the region and reopens
 * HomeActivity in a fresh task.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.AreaListAdapter2;
import com.melderia.xy.adapter.ExpertsListAdapter;
import com.melderia.xy.adapter.CircleAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Circle;
import com.melderia.xy.bean.Expert;
import com.melderia.xy.bean.Region;
import com.melderia.xy.http.SearchCircleRequest;
import com.melderia.xy.http.SearchExpertsRequest;
import com.melderia.xy.http.SearchRegionRequest;
import com.melderia.xy.util.StringUtils;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.ContainsEmojiEditText;
import com.melderia.xy.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：type 1 医生（首页），2 帖子（医讯），3 城市（选择城市）
 */
public class SearchActivity extends BaseAppCompatActivity {
    /**
     * Set once in initView; only the adapter for this mode is ever created.
     */
    private int type;
    /**
     * Only page 1 is ever requested, so at most this many results appear.
     */
    private int pageSize = 20;
    private ContainsEmojiEditText mEditSearch;
    private ListView mListView;
    private View emptyView;
    private ExpertsListAdapter mExpertsAdapter;
    private CircleAdapter mCircleAdapter;
    private AreaListAdapter2 mAreaAdapter;
    /**
     * Read by the city click listener by position; replaced by each region response.
     */
    private List<Region> regionList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_search;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 1);
        View titleView = findViewById(R.id.view_title);
        ((TextView) titleView.findViewById(R.id.text_title)).setText("搜索");
        View back = titleView.findViewById(R.id.ll_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        TextView tvSearch = (TextView) titleView.findViewById(R.id.text_custom);
        tvSearch.setVisibility(View.VISIBLE);
        tvSearch.setText("搜索");
        tvSearch.setOnClickListener(this);
        View searchView = findViewById(R.id.view_search);
        searchView.findViewById(R.id.iv_sao).setVisibility(View.GONE);
        mEditSearch = (ContainsEmojiEditText) searchView.findViewById(R.id.edit_search);
        mListView = (ListView) findViewById(R.id.listview);
        // Attached as the list's empty view only after the first response, so "暂无搜索结果" does not
        // show before a search.
        emptyView = findViewById(R.id.view_nodata);
        //第一次搜索前不显示
        emptyView.setVisibility(View.GONE);
        ((TextView) emptyView.findViewById(R.id.tv_title)).setText("暂无搜索结果");
        if (type == 1) {
            mEditSearch.setHint("搜索医生");
            mExpertsAdapter = new ExpertsListAdapter(this, new ArrayList<Expert>());
            mListView.setAdapter(mExpertsAdapter);
        } else if (type == 2) {
            mEditSearch.setHint("搜索帖子");
            mCircleAdapter = new CircleAdapter(this, new ArrayList<Circle>());
            mListView.setAdapter(mCircleAdapter);
        } else {
            mEditSearch.setHint("搜索城市名称");
            mAreaAdapter = new AreaListAdapter2(this, regionList);
            mListView.setAdapter(mAreaAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Region id (as a string), a choice flag and the area name are saved before
                    // the restart.
                    MyApplication.saveRegion("" + regionList.get(i).getRegionid());
                    MyApplication.saveChoice("true");
                    MyApplication.saveArea(regionList.get(i).getRegion());
                    //清掉选择城市等页面，主页按新城市重新打开
                    Intent intent = new Intent(SearchActivity.this, HomeActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot
                    // return to the city pages.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    private void search() {
        String name = mEditSearch.getText().toString().trim();
        // Blank or whitespace-only input gives a toast and sends no request.
        if (StringUtils.isEmpty(name)) {
            WinToast.toast(this, "请输入搜索内容");
            return;
        }
        LoadingView.show(this);
        if (type == 1) {
            SearchExpertsRequest.request(this, pageSize, 1, name);
        } else if (type == 2) {
            SearchCircleRequest.request(this, pageSize, 1, name);
        } else {
            SearchRegionRequest.request(this, pageSize, 1, name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.text_custom:
                search();
                break;
        }
    }

    @Override
    public void onSuccess(Object result, String type) {
        super.onSuccess(result, type);
        LoadingView.dismisss();
        // This parameter is the response tag, not the mode field: "searchuser" and "searchcircle"
        // go to their adapters, and any other tag is taken as a region list.
        if ("searchuser".equals(type)) {
            mExpertsAdapter.setNotifyDataSetChanged((List<Expert>) result);
        } else if ("searchcircle".equals(type)) {
            mCircleAdapter.setNotifyDataSetChanged((List<Circle>) result);
        } else {
            // The field is reassigned so the click listener indexes the same list the adapter now
            // shows.
            regionList = (List<Region>) result;
            mAreaAdapter.setNotifyDataSetChanged(regionList);
        }
        mListView.setEmptyView(emptyView);
    }

    @Override
    public void onError() {
        super.onError();
        // The list keeps its previous results.
        LoadingView.dismisss();
    }
}
