/*
 * Shows the current user's image-text consultation history in a pull-to-refresh list and lets the
 * user select and delete entries. ImgtextRecordListRequest fills consultMessages through
 * onSuccess, which also shows the title's edit button when the list is non-empty. Edit mode shows
 * a bottom bar whose select-all and delete buttons act on that same list. A delete sends
 * comma-joined ids to DelMessageRequest and keeps that string in id; on a "delmessage" response
 * the matching entries are removed locally and edit mode is left. isEdit and isSelect mirror the
 * two toggle labels and must be reset together with them.
 */
package com.melderia.xy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.MessageListAdapter;
import com.melderia.xy.adapter.SystemListAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.ConsultMessage;
import com.melderia.xy.http.DelMessageRequest;
import com.melderia.xy.http.ImgtextRecordListRequest;
import com.melderia.xy.util.DateUtils;
import com.melderia.xy.util.StringUtils;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.LoadingView;
import com.melderia.xy.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 图文咨询历史记录
 */
public class ImgRecordActivity extends BaseAppCompatActivity {
    private View mTitleView;
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private TextView mTvRight;

    private PullToRefreshView refresh;

    private TextView mTvSure;
    private TextView mTvDelete;

    private ListView mListReply;
    private LinearLayout mLlSelect;

    /**
     * Backing list shared with the adapter; onSuccess replaces it on each load and shrinks it
     * after a delete, then hands it back to the adapter.
     */
    private List<ConsultMessage> consultMessages = new ArrayList<>();
    private MessageListAdapter mMessageListAdapter;

    // true while not in edit mode; the next click on the title button enters edit mode
    private boolean isEdit = true;
    /**
     * True when every row is selected; decides whether the select-all button selects or clears all
     * rows, and matches its label.
     */
    private boolean isSelect = false;

    /**
     * Comma-joined ids of the last delete request, kept so onSuccess knows which rows to remove
     * once the server confirms.
     */
    private String id;

    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_myreply;
    }

    @Override
    public void initView() {
        initTitleView();
    }

    @Override
    public void initData() {
        // The loading dialog shown here is dismissed in onSuccess or onError.
        LoadingView.show(this);
        ImgtextRecordListRequest.request(this, MyApplication.getUserInfo().getUserid());
    }

    private void initTitleView() {
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView)mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText("图文咨询历史记录");

        mLlBack = (LinearLayout)mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);

        mTvRight = (TextView)mTitleView.findViewById(R.id.text_custom);
        mTvRight.setText("编辑");
        mTvRight.setTextColor(getResources().getColor(R.color.tabcolor));
        // Stays hidden until a load returns at least one record, so edit mode cannot be entered on
        // an empty list.
        mTvRight.setVisibility(View.GONE);
        mTvRight.setOnClickListener(this);

        mListReply = (ListView)findViewById(R.id.list_reply);
        mMessageListAdapter = new MessageListAdapter(this, consultMessages, 1);
        mListReply.setAdapter(mMessageListAdapter);
        // Called by the adapter when a row's selection changes; recounts the selected rows to sync
        // the delete button and the select-all label.
        mMessageListAdapter.setSelectListener(new SystemListAdapter.SelectListener() {
            @Override
            public void select() {
                // Only the count matters here; the added objects are empty.
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < consultMessages.size(); i++) {
                    if (consultMessages.get(i).isSelect()) {
                        JSONObject json = new JSONObject();
                        list.add(json);
                    }
                }

                // The three checks are not exclusive: on an empty list both the first and second
                // match, and the second, running later, sets the final state. Example with 5 rows:
                // 0 selected disables delete, 5 selected shows "取消全选", 2 selected enables delete
                // and keeps "全选".
                if (list.size() == 0) {
                    mTvDelete.setEnabled(false);
                    mTvDelete.setTextColor(getResources().getColor(R.color.textcolor4));
                    mTvSure.setText("全选");
                    isSelect = false;
                }

                if (list.size() == consultMessages.size()) {
                    mTvDelete.setEnabled(true);
                    mTvDelete.setTextColor(getResources().getColor(R.color.tabcolor));
                    mTvSure.setText("取消全选");
                    isSelect = true;
                }

                if (list.size() > 0 && list.size() < consultMessages.size()) {
                    mTvDelete.setEnabled(true);
                    mTvDelete.setTextColor(getResources().getColor(R.color.tabcolor));
                    mTvSure.setText("全选");
                    isSelect = false;
                }
            }
        });

        refresh = (PullToRefreshView)findViewById(R.id.refresh);
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Re-fetches the whole history; onSuccess replaces the list rather than appending
                // to it.
                LoadingView.show(ImgRecordActivity.this);
                ImgtextRecordListRequest.request(ImgRecordActivity.this, MyApplication.getUserInfo().getUserid());
            }
        });
        refresh.setFooterRefreshDisable();
        refresh.setLastUpdated(getString(R.string.update_date) + DateUtils.format2MM_dd_HH_mm(System
                .currentTimeMillis()));

        emptyView = findViewById(R.id.view_nodata);
        // Kept hidden until setEmptyView is called after the first response, so the no-data text
        // does not appear before loading ends.
        emptyView.setVisibility(View.GONE);
        TextView mTvTips = (TextView)emptyView.findViewById(R.id.tv_title);
        mTvTips.setText("当前暂无图文咨询历史记录");

        mLlSelect = (LinearLayout)findViewById(R.id.ll_select);
        mTvSure = (TextView)findViewById(R.id.tv_sure);
        mTvSure.setOnClickListener(this);
        mTvDelete = (TextView)findViewById(R.id.tv_delete);
        mTvDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_sure:
                // Flips select-all and passes the new flag to the adapter, with the label
                // following the flag.
                if (isSelect) {
                    isSelect = false;
                    mTvSure.setText("全选");
                    mMessageListAdapter.setSelect(isSelect);
                }else {
                    isSelect = true;
                    mTvSure.setText("取消全选");
                    mMessageListAdapter.setSelect(isSelect);
                }
                break;
            case R.id.tv_delete:
                // Collects the ids of selected rows, each followed by a comma; for example, ids 3
                // and 7 give "3,7,", which is trimmed to "3,7" below.
                StringBuffer ids = new StringBuffer();
                for (int i = 0; i < consultMessages.size(); i++){
                    if (consultMessages.get(i).isSelect()) {
                        ids.append(consultMessages.get(i).getImgtextid() + ",");
                    }
                }
                id = ids.toString();

                // An empty string means nothing was selected, so no request is sent.
                if (!StringUtils.isEmpty(id)) {
                    id = id.substring(0, id.length() - 1);
                    DelMessageRequest.request(this, id);
                }else {
                    WinToast.toast(this, "请选择要删除的消息");
                }
                break;
            case R.id.text_custom:
                if (isEdit) {
                    isEdit = false;
                    mTvRight.setText("取消");
                    mLlSelect.setVisibility(View.VISIBLE);
                    mMessageListAdapter.setEdit(true);
                }else {
                    isEdit = true;
                    mTvRight.setText("编辑");
                    mLlSelect.setVisibility(View.GONE);
                    mMessageListAdapter.setEdit(false);
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object result, String type) {
        // Delete confirmed: removes the rows whose ids were sent, using the id string saved when
        // the request was made.
        if (type.equals("delmessage")) {
            WinToast.toast(this, "删除成功");
            String [] ids = id.split(",");
            for (int i = 0; i < ids.length; i ++) {
                for (int j = 0; j < consultMessages.size(); j ++) {
                    if (ids[i].equals("" + consultMessages.get(j).getImgtextid())) {
                        consultMessages.remove(j);
                    }
                }
            }

            mMessageListAdapter.setNotifyDataSetChanged(consultMessages);
            // Leaves edit mode and resets the select-all toggle so the flags and labels start over
            // for the next edit.
            isEdit = true;
            mTvRight.setText("编辑");
            mLlSelect.setVisibility(View.GONE);
            mMessageListAdapter.setEdit(false);
            isSelect = false;
            mTvSure.setText("全选");

            if (consultMessages.size() == 0) {
                mTvRight.setVisibility(View.GONE);
            }else {
                mTvRight.setVisibility(View.VISIBLE);
            }
        }else {
            // Any other response type is treated as the history list; it replaces the reference
            // that the selection and delete code read.
            consultMessages = (List<ConsultMessage>)result;
            if (consultMessages.size() == 0) {
                mTvRight.setVisibility(View.GONE);
            }else {
                mTvRight.setVisibility(View.VISIBLE);
            }

            mMessageListAdapter.setNotifyDataSetChanged(consultMessages);
            mListReply.setEmptyView(emptyView);
            LoadingView.dismisss();
            // Ends both the header and footer refresh states so a pull-to-refresh does not stay
            // pending.
            refresh.onFooterRefreshComplete();
            refresh.onHeaderRefreshComplete();
            refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System
                    .currentTimeMillis()));
        }
    }

    @Override
    public void onError() {
        // Same cleanup as a successful load, without touching the list, so a failed request leaves
        // the old rows visible.
        LoadingView.dismisss();
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
    }
}
