/*
 * Shows the user's telephone consultations as a paged, pull-to-refresh list, filtered by the state
 * and type taken from the fragment arguments. Every load goes through ConsultListRequest with this
 * fragment as the HttpResult, so replies arrive in onSuccess and onError. Before each request,
 * pageNumber and isDown are set. onSuccess uses isDown to decide whether to append a page or
 * replace the list, and onError uses it to decide whether to roll the page back. The first load
 * happens in lazyLoad; after that, onResume reloads page one after a delay, and onPause drops that
 * pending reload.
 */
package com.melderia.xy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.MyConsultAdapter;
import com.melderia.xy.base.BaseLazyFragment;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Consult;
import com.melderia.xy.http.ConsultListRequest;
import com.melderia.xy.http.HttpResult;
import com.melderia.xy.util.DateUtils;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.LoadingView;
import com.melderia.xy.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 我的电话咨询
 */
public class FragmentTelZixun extends BaseLazyFragment implements HttpResult, View.OnClickListener {
    private PullToRefreshView refresh;//刷新控件
    private View emptyView;// 显示空白数据
    private ListView mList;//列表
    private MyConsultAdapter mMyConsultAdapter;//适配器
    private List<com.melderia.xy.bean.Consult> replyCommentList = new ArrayList<>();//列表数据

    private int pageNumber = 1;// 默认当前页面
    private int pageSize = 10;// 默认每页10条记录(定值)
    /**
     * True only while a footer pull is in flight: onSuccess then appends and onError steps
     * pageNumber back. Header pulls and the resume reload set it false, so their results replace
     * the list.
     */
    private boolean isDown;// 判断是上拉还是下拉
    private int state = 1; // 状态
    private int type = 0;//类型
    Handler mHandler = new Handler();

    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_telzixun, null);
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // getArguments() must be non-null here; a missing key makes getInt return 0, which
        // overwrites the field's default.
        state = bundle.getInt("state");
        type = bundle.getInt("type");
        initTitleView();
    }

    /**
     * 初始化控件
     */
    private void initTitleView() {
        mList = (ListView) view.findViewById(R.id.list);
        // The adapter starts on the initial list object; onSuccess later passes it each current
        // list through setNotifyDataSetChanged.
        mMyConsultAdapter = new MyConsultAdapter(getActivity(), replyCommentList);
        mList.setAdapter(mMyConsultAdapter);

        refresh = (PullToRefreshView) view.findViewById(R.id.refresh);
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageNumber = 1;
                isDown = false;
                LoadingView.show(getActivity());
                ConsultListRequest.request(FragmentTelZixun.this, MyApplication.getUserInfo().getUserid(), pageSize, pageNumber, type, state);
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Example: after page 2 has loaded, a footer pull asks for page 3; if that fails,
                // onError puts pageNumber back to 2.
                pageNumber = pageNumber + 1;
                isDown = true;
                LoadingView.show(getActivity());
                ConsultListRequest.request(FragmentTelZixun.this, MyApplication.getUserInfo().getUserid(), pageSize, pageNumber, type, state);
            }
        });
        refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));

        emptyView = view.findViewById(R.id.view_nodata);
        // Stays hidden until the first successful reply, when onSuccess attaches it as the list's
        // empty view.
        emptyView.setVisibility(View.GONE);
        ((TextView) emptyView.findViewById(R.id.tv_title)).setText("您还没有发起过服务。");
    }

    @Override
    protected void lazyLoad() {
        LoadingView.show(getActivity());
        ConsultListRequest.request(this, MyApplication.getUserInfo().getUserid(), pageSize, pageNumber, type, state);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 已加载过时延迟重新请求列表
        if (mHasLoadedOnce) {
            // mHasLoadedOnce is set true in onSuccess, so this reload runs only after a load has
            // succeeded. It shows no LoadingView, and onPause removes it if the fragment leaves
            // within 1500 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageNumber = 1;
                    isDown = false;
                    ConsultListRequest.request(FragmentTelZixun.this, MyApplication.getUserInfo().getUserid(), pageSize, pageNumber, type, state);
                }
            }, 1500);
        }
        if (LoadingView.isShow()) {
            LoadingView.dismisss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onSuccess(Object result, String type) {
        if (isDown) {
            List<Consult> list = (List<Consult>) result;
            // An empty page means nothing more is left: the user is told all is loaded and the
            // list is unchanged.
            if (list.size() == 0) {
                WinToast.toast(getActivity(), R.string.loadall);
            }
            replyCommentList.addAll(list);
        } else {
            // The reply list itself becomes the backing list, so later footer pages are appended
            // to that object.
            replyCommentList = (List<Consult>) result;
            refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
        }
        mList.setEmptyView(emptyView);
        mMyConsultAdapter.setNotifyDataSetChanged(replyCommentList);
        LoadingView.dismisss();
        // Both completions are signalled because either a header or a footer pull may have started
        // this request.
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
        mHasLoadedOnce = true;
    }

    @Override
    public void onError() {
        if (isDown) {
            // Undoes the footer's increment so the next pull retries the same page; a failed
            // header pull keeps page 1.
            pageNumber = pageNumber - 1;
        }
        LoadingView.dismisss();
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
    }

}
