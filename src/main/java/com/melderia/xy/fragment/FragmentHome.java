/*
 * Builds the home page: a banner pager, a search box, a QR scan button, three entry buttons, a
 * hot-topics list and a horizontal list of doctors. lazyLoad sends three requests. Each answers
 * into onSuccess with a type string ("banner", "circle" or "doctor") that picks which part to
 * update. Pull-down refresh sends only AddCountListRequest, and pulling up is turned off. Banner
 * auto-scroll runs while the fragment is resumed: it starts in onResume and stops in onPause.
 */
package com.melderia.xy.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melderia.xy.R;
import com.melderia.xy.activity.CasesListActivity;
import com.melderia.xy.activity.DoctorListActivity;
import com.melderia.xy.activity.LoginActivity;
import com.melderia.xy.activity.LoveConsultingActivity;
import com.melderia.xy.activity.SearchActivity;
import com.melderia.xy.adapter.HomeAdapter;
import com.melderia.xy.adapter.HotCircleAdapter;
import com.melderia.xy.adapter.MyAutoScrollPagerUtil;
import com.melderia.xy.base.BaseLazyFragment;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Banner;
import com.melderia.xy.bean.Circle;
import com.melderia.xy.bean.Doctor;
import com.melderia.xy.http.AddCountListRequest;
import com.melderia.xy.http.BannerListRequest;
import com.melderia.xy.http.HotListRequest;
import com.melderia.xy.http.HttpResult;
import com.melderia.xy.util.DateUtils;
import com.melderia.xy.view.AutoScrollViewPager;
import com.melderia.xy.view.ContainsEmojiEditText;
import com.melderia.xy.view.CustomListView;
import com.melderia.xy.view.HorizontalListView;
import com.melderia.xy.view.LoadingView;
import com.melderia.xy.view.MyScrollView;
import com.melderia.xy.view.PullToRefreshView;
import com.melderia.xy.zxing.ZxingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 *
 */
public class FragmentHome extends BaseLazyFragment implements View.OnClickListener, HttpResult {
    private PullToRefreshView mRefresh;      // 下拉刷新
    private MyScrollView mScrollView;        // 顶部滚动的scrollview
    // 扫二维码
    private ImageView ivSao;
    // 搜索
    private ContainsEmojiEditText mContainsEmojiEditText;
    // 在线咨询
    private LinearLayout mLinearLove;
    // 预约挂号
    private LinearLayout mLinearReservation;
    // 远程会诊
    private LinearLayout mLinearScreening;
    // 自定义广告栏
    private AutoScrollViewPager mAutoPager;
    // 自定义广告
    private MyAutoScrollPagerUtil mAutoPagerUtil;
    // 自定义广告栏的小圆点
    private ViewGroup mViewGroup;
    // 广告
    private List<Banner> mBannerList = new ArrayList<Banner>();
    private HorizontalListView mHorList;    // 横向列表
    private HomeAdapter homeAdapter;       // 横向Adapter

    /**
     * Replaced as a whole by each "circle" result, then handed to mPostAdapter.
     */
    private List<Circle> circleList = new ArrayList<Circle>();// 圈子列表
    private HotCircleAdapter mPostAdapter;   // 信友问答列表
    private CustomListView mCustomListView; // 信友圈列表
    /**
     * Replaced as a whole by each "doctor" result; an empty list hides mHorList.
     */
    private List<Doctor> doctorList = new ArrayList<Doctor>();// 医生列表

    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_home, null);
    }

    @Override
    public void initView() {
        // 自定义广告栏
        mAutoPager = (AutoScrollViewPager) view.findViewById(R.id.auto_pager);
        mViewGroup = (ViewGroup) view.findViewById(R.id.viewGroup);
        mAutoPager.setNestedpParent((ViewGroup) mAutoPager.getParent());
        // 下拉刷新
        mRefresh = (PullToRefreshView) view.findViewById(R.id.refresh);
        // Only the header gesture is active, so onError's footer call has no open footer to close.
        mRefresh.setFooterRefreshDisable();//首页没有上拉；只有下拉刷新
        mRefresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A refresh sends only AddCountListRequest; the banner and hot list keep what
                // lazyLoad fetched.
                LoadingView.show(getActivity());
                // 刷新
                AddCountListRequest.request(FragmentHome.this);
            }
        });
        mRefresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
        // 顶部滚动的scrollview
        mScrollView = (MyScrollView) view.findViewById(R.id.scrollview);
        // 信友圈
        mCustomListView = (CustomListView) view.findViewById(R.id.custom_listview);
        mCustomListView.setFocusable(false);
        // 设置顶部
        mScrollView.scrollTo(0, 0);
        // 头部搜索视图
        View searchView = view.findViewById(R.id.view_search);
        // 搜索
        mContainsEmojiEditText = (ContainsEmojiEditText) searchView.findViewById(R.id.edit_search);
        // The search box is not focusable, so a tap does not start typing here. It goes to the
        // click listener, which opens SearchActivity.
        mContainsEmojiEditText.setFocusable(false);
        mContainsEmojiEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 1);//首页搜索
                startActivity(intent);
            }
        });
        // 扫二维码
        ivSao = (ImageView) searchView.findViewById(R.id.iv_sao);
        ivSao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 扫二维码
                Intent intent = new Intent(getActivity(), ZxingActivity.class);
                startActivityForResult(intent, 10);
            }
        });
        // 在线咨询
        mLinearLove = (LinearLayout) view.findViewById(R.id.ll_love);
        // All three entry buttons share onClick, which tells them apart by view id.
        mLinearLove.setOnClickListener(this);
        // 预约挂号
        mLinearReservation = (LinearLayout) view.findViewById(R.id.ll_reservation);
        mLinearReservation.setOnClickListener(this);
        // 远程会诊
        mLinearScreening = (LinearLayout) view.findViewById(R.id.ll_screening);
        mLinearScreening.setOnClickListener(this);
        //信友问答布局
        mPostAdapter = new HotCircleAdapter(getActivity(), circleList);
        mCustomListView.setAdapter(mPostAdapter);
        // 专家
        mHorList = (HorizontalListView) view.findViewById(R.id.horlist);
        mHorList.setNestedpParent((ViewGroup) mHorList.getParent());
        homeAdapter = new HomeAdapter(getActivity(), doctorList);
        mHorList.setAdapter(homeAdapter);
    }


    @Override
    protected void lazyLoad() {
        //获取广告数据
        BannerListRequest.request(this);
        //触发首页刷新
        AddCountListRequest.request(this);
        //圈子列表
        HotListRequest.request(this);
    }

    /**
     * 首页操作按钮
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_love: // 在线咨询
                // Online consulting and appointments need a logged-in user and otherwise open
                // LoginActivity; remote consultation opens DoctorListActivity with no login check.
                if (MyApplication.isLogin()) {
                    Intent intent = new Intent(getActivity(), LoveConsultingActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_reservation: // 预约挂号
                if (MyApplication.isLogin()) {
                    Intent intent = new Intent(getActivity(), CasesListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_screening: // 远程会诊
                Intent intent = new Intent(getActivity(), DoctorListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 数据成功返回的结果方法
     * @param result
     * @param type
     */
    @Override
    public void onSuccess(Object result, String type) {
        LoadingView.dismisss();
        // The checks are separate ifs, and each result matches at most one type. A result of any
        // other type still updates the time and closes the refresh header.
        if ("banner".equals(type)) {
            //轮播条
            mBannerList = (List<Banner>) result;
            // Each banner result builds a new util over the same pager and dot group, and setData
            // fills them from the new list.
            mAutoPagerUtil = new MyAutoScrollPagerUtil(context, mBannerList, mAutoPager, mViewGroup);
            mAutoPagerUtil.setData();
        }
        if ("circle".equals(type)) {
            //信友问答
            circleList=(List<Circle>) result;
            mPostAdapter.setNotifyDataSetChanged(circleList);
        }
        if ("doctor".equals(type)) {
            //专家列表
            doctorList = (List<Doctor>) result;
            homeAdapter.setNotifyDataSetChanged(doctorList);
            // An empty doctor list hides the row so no blank strip is left; any later non-empty
            // result shows it again.
            if (doctorList.size() == 0) {
                mHorList.setVisibility(View.GONE);
            } else {
                mHorList.setVisibility(View.VISIBLE);
            }
        }
        // The time label changes on every success of any type, so with three requests it shows
        // when the last one arrived.
        mRefresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
        // The flag is set after any successful answer, even if the other two requests are still
        // pending.
        mHasLoadedOnce = true;
        mRefresh.onHeaderRefreshComplete();
    }

    @Override
    public void onError() {
        // Both indicators are closed and the loading view is dismissed, so a failed refresh does
        // not leave the spinner on screen.
        mRefresh.onFooterRefreshComplete();
        mRefresh.onHeaderRefreshComplete();
        LoadingView.dismisss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll runs only while the page is resumed and pauses in onPause.
        startAuto();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAuto();
    }

    public void startAuto() {
        // mAutoPager is null until initView runs, so before then these calls do nothing.
        if (mAutoPager != null) {
            mAutoPager.startAutoScroll();
        }
    }

    public void stopAuto() {
        if (mAutoPager != null) {
            mAutoPager.stopAutoScroll();
        }
    }
}
