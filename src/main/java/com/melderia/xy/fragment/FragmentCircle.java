/*
 * Shows a paged list of Circle posts with pull-down refresh and pull-up loading of more. Both
 * gestures call CircleListRequest with pageSize and pageNumber and first set isDown. onSuccess
 * reads isDown to decide whether to append the page or replace the list, and onError reads it to
 * roll back the page number. The fragment registers with EventBus in initView and unregisters in
 * onDestroy. A SendEvent received in between reloads the first page.
 */
package com.melderia.xy.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melderia.xy.R;
import com.melderia.xy.activity.SearchActivity;
import com.melderia.xy.activity.SendSomeActivity;
import com.melderia.xy.adapter.CircleAdapter;
import com.melderia.xy.base.BaseLazyFragment;
import com.melderia.xy.bean.Circle;
import com.melderia.xy.bean.SendEvent;
import com.melderia.xy.http.CircleListRequest;
import com.melderia.xy.http.HttpResult;
import com.melderia.xy.util.DateUtils;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.LoadingView;
import com.melderia.xy.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 信友圈
 *
 */
public class FragmentCircle extends BaseLazyFragment implements View.OnClickListener,
        HttpResult {
    //刷新控件
    private PullToRefreshView refresh;
    private CircleAdapter mPostAdapter; // Adapter
    private ListView mListPost;
    private List<Circle> circleList = new ArrayList<Circle>();//圈子集合
    /**
     * Pages start at 1; a refresh or a SendEvent sets it back to 1.
     */
    private int pageNumber = 1;// 当前页码
    private int pageSize = 10;// 每页的记录数
    /**
     * Set by each trigger before its request and read when the answer arrives: true means append a
     * further page, false means replace the whole list.
     */
    private boolean isDown;//是否上拉加载更多

    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_community, null);
    }

    @Override
    public void initView() {
        //注册订阅者
        EventBus.getDefault().register(this);
        initTitleView();
    }

    /**
     * 初始化列表与刷新控件
     */
    private void initTitleView() {
        refresh = (PullToRefreshView) view.findViewById(R.id.refresh);
        mListPost = (ListView) view.findViewById(R.id.list_post);
        view.findViewById(R.id.ll_search).setOnClickListener(this);
        view.findViewById(R.id.ll_edit).setOnClickListener(this);
        mPostAdapter = new CircleAdapter(getActivity(), circleList);
        mListPost.setAdapter(mPostAdapter);
        //下拉刷新
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Refresh goes back to page 1 in replace mode, so the result fully replaces the
                // current posts.
                pageNumber = 1;
                isDown = false;
                LoadingView.show(getActivity());
                CircleListRequest.request(FragmentCircle.this, pageSize, pageNumber);
            }
        });
        //上拉加载
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The page number advances before the request; onError takes it back. With page 3
                // shown, a pull asks for page 4, and a failure returns it to 3.
                pageNumber = pageNumber + 1;
                isDown = true;
                // 加载更多数据
                LoadingView.show(getActivity());
                CircleListRequest.request(FragmentCircle.this, pageSize, pageNumber);
            }
        });
        refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
    }

    @Override
    protected void lazyLoad() {
        LoadingView.show(getActivity());
        // The first load uses the current pageNumber, which is 1 unless a refresh or event has
        // already run.
        CircleListRequest.request(FragmentCircle.this, pageSize, pageNumber);
    }

    /**
     * 搜索与发帖按钮
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search: // 搜索
                Intent intentSearch = new Intent(getActivity(), SearchActivity.class);
                // Type 2 marks a search from this page; the home page passes 1.
                intentSearch.putExtra("type", 2);
                startActivity(intentSearch);
                break;
            case R.id.ll_edit: // 发贴
                Intent intent = new Intent(getActivity(), SendSomeActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_open, 0);//打开界面
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object result, String type) {
        if (isDown) {// 加载更多
            List<Circle> categories = (List<Circle>) result;
            // An empty page means nothing more is left. The toast says so, and the empty list is
            // still appended, which changes nothing.
            if (categories.size() == 0) {
                WinToast.toast(context, R.string.loadall);
            }
            circleList.addAll(categories);
        } else {// 首次加载或刷新
            // The list reference is replaced by the result, and later appends go into this new
            // list.
            circleList = (List<Circle>) result;
            refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
        }
        mPostAdapter.setNotifyDataSetChanged(circleList);
        mHasLoadedOnce = true;
        LoadingView.dismisss();
        // Both indicators are closed whichever gesture started the request, so no spinner is left
        // running.
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
    }

    @Override
    public void onError() {
        // A failed footer pull gives its page back, so the next pull asks for it again.
        if (isDown) {
            pageNumber = pageNumber - 1;
        }
        LoadingView.dismisss();
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posts the event.
     */
    @Subscribe
    public void onEventMainThread(SendEvent post) {
        pageNumber = 1;
        isDown = false;
        // The reload runs without the loading view and replaces the list, because isDown is false.
        CircleListRequest.request(FragmentCircle.this, pageSize, pageNumber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册订阅者
        EventBus.getDefault().unregister(this);
    }
}
