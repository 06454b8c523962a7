/*
 * Shows a paged live list. initData and a header pull request page 1 from LiveListRequest with
 * category 2, and a footer pull requests the next page. isDown records which kind of request is in
 * flight, so onSuccess either appends the page to lives2 or replaces lives2. onError rolls the
 * page number back after a failed next-page load, and both paths dismiss the loading dialog and
 * end the refresh states.
 */
package com.melderia.xy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.LiveListAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.bean.Live;
import com.melderia.xy.http.LiveListRequest;
import com.melderia.xy.util.DateUtils;
import com.melderia.xy.view.LoadingView;
import com.melderia.xy.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class LiveListActivity extends BaseAppCompatActivity {
    private View mTitleView;
    private LinearLayout mLlBack;
    private TextView mTvTitle;

    private ImageView mHeadIvLive;
    private TextView mHeadTvLive;
    private TextView mHeadTvTitle;
    private View headView;

    private ListView mListView;
    private PullToRefreshView refresh;
    /**
     * The page last requested, starting at 1; incremented before a next-page request and reset by
     * a header pull.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * True while the latest request is a next-page load.
     */
    private boolean isDown = false;

    private LiveListAdapter mLiveListAdapter;
    private List<Live> lives1 = new ArrayList<>();
    private List<Live> lives2 = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_livelist;
    }

    @Override
    public void initView() {
        initTitleView();
    }

    @Override
    public void initData() {
        LoadingView.show(this);
        LiveListRequest.request(this, 2, pageSize, pageNumber);//直播
    }

    private void initTitleView() {
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView)mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText("直播");

        mLlBack = (LinearLayout)mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);

        mListView = (ListView)findViewById(R.id.list_reply);
        refresh = (PullToRefreshView)findViewById(R.id.refresh);
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A header pull restarts from page 1 and makes onSuccess replace the list.
                pageNumber = 1;
                isDown = false;
                LoadingView.show(LiveListActivity.this);
                LiveListRequest.request(LiveListActivity.this, 2, pageSize, pageNumber);//直播
            }
        });
        refresh.setFooterRefreshDisable();
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Advances the page first so the request asks for it; onError undoes this if the
                // request fails.
                pageNumber += 1;
                isDown = true;
                LoadingView.show(LiveListActivity.this);
                LiveListRequest.request(LiveListActivity.this, 2, pageSize, pageNumber);//直播
            }
        });
        refresh.setLastUpdated(getString(R.string.update_date) + DateUtils.format2MM_dd_HH_mm(System
                .currentTimeMillis()));

        mLiveListAdapter = new LiveListAdapter(this, lives2);
        mListView.setAdapter(mLiveListAdapter);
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
        // A response of type "1" leaves the list unchanged but still runs the cleanup below.
        if (!type.equals("1")) {
            if (isDown) {
                List<Live> list = (List<Live>) result;
                lives2.addAll(list);
                mLiveListAdapter.setNotifyDataSetChanged(lives2);
            } else {
                // Replacing lives2 means later next-page results are appended to this new list.
                lives2 = (List<Live>) result;
                mLiveListAdapter.setNotifyDataSetChanged(lives2);
                refresh.setLastUpdated(getString(R.string.update_date) + DateUtils.format2MM_dd_HH_mm(System
                        .currentTimeMillis()));
            }
        }

        LoadingView.dismisss();
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
    }

    @Override
    public void onError() {
        if (isDown) {
            // Undoes the increment so the next footer pull asks for the same page again; for
            // example, a failed page 3 leaves pageNumber at 2, and the retry requests 3.
            pageNumber -= 1;
        }
        LoadingView.dismisss();
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
    }
}
