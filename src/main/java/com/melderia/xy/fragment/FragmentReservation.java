/*
 * Shows a paged list of the user's reservations, filtered by the "state" argument (0 to 3, each
 * with its own empty-list message). lazyLoad fetches page 1. A header pull reloads page 1 and
 * replaces the list, and a footer pull requests the next page and appends it. isDown records which
 * kind of request is pending, and onSuccess and onError read it. After the first successful load,
 * onResume silently reloads page 1. The fragment needs a "state" argument and a logged-in user
 * whose id is sent with each request.
 */
package com.melderia.xy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.ReservationListAdapter;
import com.melderia.xy.base.BaseLazyFragment;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Activity;
import com.melderia.xy.http.ActivityListRequest;
import com.melderia.xy.http.HttpResult;
import com.melderia.xy.util.DateUtils;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.LoadingView;
import com.melderia.xy.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class FragmentReservation extends BaseLazyFragment implements HttpResult, View.OnClickListener {
    private View emptyView;
    private ListView mList;
    private PullToRefreshView refresh;
    private ReservationListAdapter mReservationListAdapter;
    private List<Activity> activityList = new ArrayList<>();
    /**
     * 1-based page index. Footer pulls add 1, header pulls and resumes reset it to 1, and a failed
     * footer pull takes 1 back.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private int state = 0;
    /**
     * True while a footer (append) request is pending, false for a replace.
     */
    private boolean isDown;

    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_telzixun, null);
    }

    @Override
    public void initView() {
        // getArguments() must be non-null; a missing "state" key yields 0.
        state = getArguments().getInt("state");
        initTitleView();
    }

    private void initTitleView() {
        mList = (ListView) view.findViewById(R.id.list);
        mReservationListAdapter = new ReservationListAdapter(getActivity(), activityList);
        mList.setAdapter(mReservationListAdapter);
        refresh = (PullToRefreshView) view.findViewById(
                R.id.refresh);
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageNumber = 1;
                isDown = false;
                LoadingView.show(getActivity());
                ActivityListRequest.request(FragmentReservation.this, MyApplication.getUserInfo().getUserid(), pageSize, pageNumber, state);
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // For example, after page 1 is shown, a pull-up asks for page 2 with up to 10
                // items.
                pageNumber += 1;
                isDown = true;
                LoadingView.show(getActivity());
                ActivityListRequest.request(FragmentReservation.this, MyApplication.getUserInfo().getUserid(), pageSize, pageNumber, state);
            }
        });
        refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
        emptyView = view.findViewById(R.id.view_nodata);
        emptyView.setVisibility(View.GONE);
        TextView tvTitle = (TextView) emptyView.findViewById(R.id.tv_title);
        // A state outside 0 to 3 leaves the layout's default empty text.
        if (state == 0) {
            tvTitle.setText("您还没有预约过任何业务。");
        }
        if (state == 1) {
            tvTitle.setText("您还没有待审核的预约。");
        }
        if (state == 2) {
            tvTitle.setText("您还没有待支付的预约。");
        }
        if (state == 3) {
            tvTitle.setText("您还没有待退款的预约。");
        }
    }

    @Override
    protected void lazyLoad() {
        LoadingView.show(getActivity());
        ActivityListRequest.request(this, MyApplication.getUserInfo().getUserid(), pageSize, pageNumber, state);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page silently once data has been shown.
        if (mHasLoadedOnce) {
            pageNumber = 1;
            isDown = false;
            ActivityListRequest.request(this, MyApplication.getUserInfo().getUserid(), pageSize, pageNumber, state);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ll_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onSuccess(Object result, String type) {
        if (isDown) {
            List<Activity> list = (List<Activity>) result;
            // An empty page shows a "loaded all" toast and appends nothing.
            if (list.size() == 0) {
                WinToast.toast(getActivity(), R.string.loadall);
            }
            activityList.addAll(list);
        } else {
            // Replaces the list reference. The adapter is handed the new list below, so the two
            // stay in step.
            activityList = (List<Activity>) result;
            refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
        }
        // The empty view is attached only after a response, so the no-data message cannot show
        // before the first load finishes.
        mList.setEmptyView(emptyView);
        mReservationListAdapter.setNotifyDataSetChanged(activityList);
        LoadingView.dismisss();
        // Both completions are called because either a header or a footer pull may have started
        // this request.
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
        // Setting this flag turns on the silent reload in onResume.
        mHasLoadedOnce = true;
    }

    @Override
    public void onError() {
        // Stops the loading indicators and keeps the list; a failed footer pull gives its page
        // back, so the next pull asks for it again.
        if (isDown) {
            pageNumber -= 1;
        }
        LoadingView.dismisss();
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
    }


}
