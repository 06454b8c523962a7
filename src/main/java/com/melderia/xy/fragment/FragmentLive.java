/*
 * Fills a live page from two requests that share one callback. The newest live broadcast (type 2,
 * one item) fills the header, and paged videos (type 1) fill the list. onSuccess tells the two
 * apart by the type string. Pulling down reloads both from page 1, while pulling up fetches the
 * next video page and appends it. isDown records which of these the pending list result belongs
 * to.
 */
package com.melderia.xy.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melderia.xy.R;
import com.melderia.xy.activity.LiveListActivity;
import com.melderia.xy.adapter.LiveListAdapter;
import com.melderia.xy.base.BaseLazyFragment;
import com.melderia.xy.bean.Live;
import com.melderia.xy.http.HttpResult;
import com.melderia.xy.http.LiveListRequest;
import com.melderia.xy.util.DateUtils;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.LoadingView;
import com.melderia.xy.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播页：头部是最新一场直播（type 2），点开为全部直播 LiveListActivity；列表是视频（type 1），分页加载
 */
public class FragmentLive extends BaseLazyFragment implements View.OnClickListener, HttpResult {
    private View headView;
    private ImageView mHeadIvLive;
    private TextView mHeadTvTitle;
    private ListView mListView;
    private PullToRefreshView refresh;
    /**
     * The 1-based video page last asked for. onError rolls it back when an append fails.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private boolean isDown = false;
    private LiveListAdapter mLiveListAdapter;
    /**
     * Replaced wholesale on a fresh load and appended to when paging. The adapter is handed the
     * current list after each result.
     */
    private List<Live> lives1 = new ArrayList<>();

    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_live, null);
    }

    @Override
    public void initView() {
        mListView = (ListView) view.findViewById(R.id.list_live);
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_live_head, mListView, false);
        mHeadIvLive = (ImageView) headView.findViewById(R.id.iv_live);
        mHeadTvTitle = (TextView) headView.findViewById(R.id.tv_title);
        headView.setOnClickListener(this);

        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        mListView.addHeaderView(headView);
        mLiveListAdapter = new LiveListAdapter(getActivity(), lives1);
        mListView.setAdapter(mLiveListAdapter);

        refresh = (PullToRefreshView) view.findViewById(R.id.refresh);
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Resets paging so that the reload replaces the list instead of appending to it.
                pageNumber = 1;
                isDown = false;
                lazyLoad();
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pageNumber = pageNumber + 1;
                isDown = true;
                LoadingView.show(getActivity());
                LiveListRequest.request(FragmentLive.this, 1, pageSize, pageNumber);//视频
            }
        });
        refresh.setLastUpdated(getString(R.string.update_date) + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
    }

    @Override
    protected void lazyLoad() {
        LoadingView.show(getActivity());
        // Page size 1 and page 1 ask for only the newest broadcast.
        LiveListRequest.request(this, 2, 1, 1);//直播，只取最新一场
        LiveListRequest.request(this, 1, pageSize, pageNumber);//视频
    }

    @Override
    public void onClick(View v) {
        // Only the header registers this listener, so any click that reaches here is a header tap.
        startActivity(new Intent(getActivity(), LiveListActivity.class));
    }

    @Override
    public void onSuccess(Object result, String type) {
        List<Live> list = (List<Live>) result;
        // The header result returns early and leaves the list, the loader and the refresh states
        // to the video result.
        if ("2".equals(type)) {
            if (list.size() > 0) {
                mHeadTvTitle.setText(list.get(0).getTitle());
                Glide.with(context).load(list.get(0).getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(mHeadIvLive);
            } else {
                mHeadTvTitle.setText("暂无直播");
            }
            return;
        }
        if (isDown) {
            // An empty appended page means paging has reached the end. The toast says so, and
            // nothing is added.
            if (list.size() == 0) {
                WinToast.toast(context, R.string.loadall);
            }
            lives1.addAll(list);
        } else {
            lives1 = list;
            refresh.setLastUpdated(getString(R.string.update_date) + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
        }
        mLiveListAdapter.setNotifyDataSetChanged(lives1);
        mHasLoadedOnce = true;
        LoadingView.dismisss();
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
    }

    @Override
    public void onError() {
        if (isDown) {
            // Undoes the increment made by the footer pull. For example, a failed load of page 3
            // sets it back to 2, so the next pull asks for page 3 again.
            pageNumber = pageNumber - 1;
        }
        LoadingView.dismisss();
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
    }
}
