/*
 * Shows a paged list of doctors that the user can filter with three drop-down tabs, pull down to
 * reload and pull up to load more. Every load calls ExpertListRequest with the current categoryid,
 * level and hospitalName filters plus pageSize and pageNumber, and onSuccess or onError then
 * handles the outcome. The shared isDown flag tells onSuccess whether to append the page (footer
 * pull) or replace the whole list (first load, header pull or a new filter pick). All three tabs
 * share one ActionAreaDialog, and its dismiss listener sets every tab back to its normal arrow and
 * colour.
 */
package com.melderia.xy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.ExpertsListAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.bean.Expert;
import com.melderia.xy.http.ExpertListRequest;
import com.melderia.xy.util.DateUtils;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.ActionAreaDialog;
import com.melderia.xy.view.LoadingView;
import com.melderia.xy.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生列表
 */
public class DoctorListActivity extends BaseAppCompatActivity {
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private View mTitleView;
    private PullToRefreshView mRefresh;
    private ListView mCustomListView;
    private ExpertsListAdapter mExpertsListAdapter;
    private View emptyView;

    /**
     * One-based page index. Header pulls and filter picks set it back to 1, and footer pulls raise
     * it by one.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * True only while the latest request is a footer pull. onSuccess reads it to choose between
     * appending and replacing, and onError reads it to step pageNumber back.
     */
    private boolean isDown = false;

    private View divider;
    private TextView mTvArea1;
    private TextView mTvLevel1;
    private TextView mTvGood1;
    private ImageView mIvArea1;
    private ImageView mIvLevel1;
    private ImageView mIvGood1;
    private LinearLayout mLinearArea11;
    private LinearLayout mLinearLeve11;
    private LinearLayout mLinearGood11;
    private ActionAreaDialog mActionAreaDialog;
    /**
     * Current filters, sent with every request. regionid 0 means no region was picked, and
     * hospitalName is the hospital picked in the 地区 tab. categoryid is filled by the 科室 tab and
     * level by the 职称 tab.
     */
    private int regionid =0;
    private String hospitalName = "";
    private String level="";
    private String categoryid ="";

    /**
     * A replace load swaps this reference for the list that arrives in onSuccess. The adapter is
     * handed the current list on every update, so it never keeps an old reference.
     */
    private List<Expert> expertList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_doctorlist;
    }

    @Override
    public void initView() {
        // All view wiring happens in initTitleView, including the refresh listeners, the adapter
        // and the empty view, so it must run before initData sends the first request.
        initTitleView();
    }

    @Override
    public void initData() {
        LoadingView.show(this);
        // First page load. The hospital argument is passed empty here; every later request sends
        // hospitalName.
        ExpertListRequest.request(this,categoryid,level,"", pageSize, pageNumber);
    }

    /**
     * 初始化TitleView
     */
    private void initTitleView() {
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText("医生列表");
        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
        // A single dialog instance serves all three tabs. Each tab click loads its own data and
        // listener into it before showing it.
        mActionAreaDialog=new ActionAreaDialog(this);

        divider = findViewById(R.id.divider2);
        mTvArea1 = (TextView) findViewById(R.id.tv_area1);//地区
        mTvLevel1 = (TextView) findViewById(R.id.tv_level1);//科室
        mTvGood1 = (TextView) findViewById(R.id.tv_good1);//职称
        mIvArea1 = (ImageView) findViewById(R.id.iv_area1); //箭头
        mIvLevel1 = (ImageView) findViewById(R.id.iv_level1);//箭头
        mIvGood1 = (ImageView) findViewById(R.id.iv_good1);//箭头
        mLinearArea11 = (LinearLayout) findViewById(R.id.ll_area11);
        mLinearArea11.setOnClickListener(this);
        mLinearLeve11 = (LinearLayout) findViewById(R.id.ll_level1);
        mLinearLeve11.setOnClickListener(this);
        mLinearGood11 = (LinearLayout) findViewById(R.id.ll_good11);
        mLinearGood11.setOnClickListener(this);

        mRefresh = (PullToRefreshView) findViewById(R.id.refresh);
        mRefresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A header pull goes back to page 1 in replace mode and keeps the current filters.
                pageNumber = 1;
                isDown = false;
                LoadingView.show(DoctorListActivity.this);
                ExpertListRequest.request(DoctorListActivity.this,categoryid,level,hospitalName, pageSize, pageNumber);
            }
        });

        mRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // A footer pull asks for the next page in append mode. For example, after pages 1
                // and 2 have loaded, pageNumber becomes 3. If that request fails, onError sets it
                // back to 2.
                pageNumber++;
                isDown = true;
                LoadingView.show(DoctorListActivity.this);
                ExpertListRequest.request(DoctorListActivity.this,categoryid,level,hospitalName, pageSize, pageNumber);
            }
        });
        mRefresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));

        mCustomListView = (ListView) findViewById(R.id.custom_listview);
        // The adapter starts with the empty initial list. onSuccess passes it each new list.
        mExpertsListAdapter = new ExpertsListAdapter(this, expertList);
        mCustomListView.setAdapter(mExpertsListAdapter);
        mCustomListView.setFocusable(false);
        emptyView = findViewById(R.id.view_nodata);
        // The empty view stays hidden until onSuccess attaches it with setEmptyView. This keeps
        // the no-doctors text from showing before any data has arrived.
        emptyView.setVisibility(View.GONE);
        TextView tv_dialog = (TextView) emptyView.findViewById(R.id.tv_title);
        tv_dialog.setText("暂无相关医生");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab highlights its own arrow and label and dims the other two. The dismiss
            // listener set below undoes the highlight when the dialog closes.
            case R.id.ll_area11:
                mIvArea1.setBackgroundResource(R.drawable.arrow_sel);
                mTvArea1.setTextColor(getResources().getColor(R.color.tabcolor));
                mTvLevel1.setTextColor(getResources().getColor(R.color.textcolor1));
                mIvLevel1.setBackgroundResource(R.drawable.arrow_nor);
                mIvGood1.setBackgroundResource(R.drawable.arrow_nor);
                mTvGood1.setTextColor(getResources().getColor(R.color.textcolor1));
                // Passes the current picks so the dialog can open on them.
                mActionAreaDialog.setAreaData(regionid,hospitalName);
                // The listener is set again on every click, so each pick is handled by the
                // callback of the tab that was opened last.
                mActionAreaDialog.setSelectAreaListener(new ActionAreaDialog.SelectAreaListener() {
                    @Override
                    public void select(String region, int regionId, String name, String hospitalid) {
                        regionid=regionId;
                        hospitalName=name;
                        // Region id 0 is labelled as all regions, but hospitalName is still sent as
                        // picked.
                        if(regionid == 0){
                            mTvArea1.setText("全部区域");
                        }else{
                            mTvArea1.setText(hospitalName);
                        }

                        // Any new filter pick restarts from page 1 in replace mode, so pages from
                        // the old filter are discarded.
                        pageNumber = 1;
                        isDown = false;
                        LoadingView.show(DoctorListActivity.this);
                        ExpertListRequest.request(DoctorListActivity.this,categoryid,level,hospitalName, pageSize, pageNumber);
                    }
                });
                // The dialog drops down anchored under the divider view below the tabs.
                mActionAreaDialog.showAsDropDown(divider);
                mActionAreaDialog.setFocusable(false);
                resetTabsOnDismiss();
                break;
            case R.id.ll_level1:
                mIvArea1.setBackgroundResource(R.drawable.arrow_nor);
                mTvArea1.setTextColor(getResources().getColor(R.color.textcolor1));
                mTvLevel1.setTextColor(getResources().getColor(R.color.tabcolor));
                mIvLevel1.setBackgroundResource(R.drawable.arrow_sel);
                mIvGood1.setBackgroundResource(R.drawable.arrow_nor);
                mTvGood1.setTextColor(getResources().getColor(R.color.textcolor1));
                // The current categoryid is passed so the dialog can mark the department already
                // picked.
                mActionAreaDialog.setAreaLevelData(categoryid);
                mActionAreaDialog.setSelectLevelListener(new ActionAreaDialog.SelectLevelListener() {
                    @Override
                    public void select(String name) {
                        // Picking the all-departments entry clears the filter to an empty string
                        // and puts the tab's default label back.
                        if ("全部科室".equals(name)) {
                            categoryid = "";
                            mTvLevel1.setText("科室");
                        } else {
                            categoryid = name;
                            mTvLevel1.setText(name);
                        }
                        pageNumber = 1;
                        isDown = false;
                        LoadingView.show(DoctorListActivity.this);
                        ExpertListRequest.request(DoctorListActivity.this,categoryid,level,hospitalName, pageSize, pageNumber);
                    }
                });
                mActionAreaDialog.showAsDropDown(divider);
                mActionAreaDialog.setFocusable(false);
                resetTabsOnDismiss();
                break;
            case R.id.ll_good11:
                mIvArea1.setBackgroundResource(R.drawable.arrow_nor);
                mTvArea1.setTextColor(getResources().getColor(R.color.textcolor1));
                mIvLevel1.setBackgroundResource(R.drawable.arrow_nor);
                mTvLevel1.setTextColor(getResources().getColor(R.color.textcolor1));
                mTvGood1.setTextColor(getResources().getColor(R.color.tabcolor));
                mIvGood1.setBackgroundResource(R.drawable.arrow_sel);
                mActionAreaDialog.setAreaGoodData(level);
                // This tab registers the same SelectLevelListener type as the 科室 tab. Because the
                // listener is replaced on each click, a pick updates level here rather than
                // categoryid.
                mActionAreaDialog.setSelectLevelListener(new ActionAreaDialog.SelectLevelListener() {
                    @Override
                    public void select(String name) {
                        // Picking the all-titles entry clears level to an empty string and
                        // restores the tab label.
                        if ("全部职称".equals(name)) {
                            level = "";
                            mTvGood1.setText("职称");
                        } else {
                            level = name;
                            mTvGood1.setText(name);
                        }
                        pageNumber = 1;
                        isDown = false;
                        LoadingView.show(DoctorListActivity.this);
                        ExpertListRequest.request(DoctorListActivity.this,categoryid,level,hospitalName, pageSize, pageNumber);
                    }
                });
                mActionAreaDialog.showAsDropDown(divider);
                mActionAreaDialog.setFocusable(false);
                resetTabsOnDismiss();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSuccess(Object result, String type) {
        super.onSuccess(result, type);
        // Append branch. An empty page shows the load-all toast and adds nothing to the list.
        if (isDown) {
            List<Expert> list = (List<Expert>) result;
            if (list.size() == 0) {
                WinToast.toast(this, R.string.loadall);
            }
            expertList.addAll(list);
        } else {
            // Replace branch. The result list becomes the backing list, and the last-updated time
            // is refreshed.
            expertList = (List<Expert>) result;
            mRefresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
        }
        // The empty view is attached only here, so an empty result shows the no-doctors message.
        mCustomListView.setEmptyView(emptyView);
        // Both completion calls run because the response could belong to either a header pull or a
        // footer pull.
        mRefresh.onFooterRefreshComplete();
        mRefresh.onHeaderRefreshComplete();
        // The adapter receives expertList again because a replace load has swapped the reference.
        mExpertsListAdapter.setNotifyDataSetChanged(expertList);
        LoadingView.dismisss();
    }

    @Override
    public void onError() {
        super.onError();
        // A failed footer pull gives its page back, so the next pull asks for it again.
        if (isDown) {
            pageNumber--;
        }
        LoadingView.dismisss();
        mRefresh.onFooterRefreshComplete();
        mRefresh.onHeaderRefreshComplete();
    }
    /**
     * 弹窗关闭时恢复默认的箭头和字体颜色
     */
    public  void resetTabsOnDismiss(){
        // Registered again on each tab click. Whichever tab opened the dialog, closing it resets
        // all three tabs to the normal arrow and text colour.
        mActionAreaDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvArea1.setBackgroundResource(R.drawable.arrow_nor);
                mTvArea1.setTextColor(getResources().getColor(R.color.textcolor1));

                mIvLevel1.setBackgroundResource(R.drawable.arrow_nor);
                mTvLevel1.setTextColor(getResources().getColor(R.color.textcolor1));

                mIvGood1.setBackgroundResource(R.drawable.arrow_nor);
                mTvGood1.setTextColor(getResources().getColor(R.color.textcolor1));
            }
        });
    }
}
