/*
 * Shows the user's reservation records as a single unpaged list, filtered by the "state" argument
 * (0 or 1, each with its own empty message). lazyLoad requests the list. onSuccess replaces the
 * list, attaches the empty view and marks the fragment as loaded. onError only hides the loading
 * view.
 */
package com.melderia.xy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.ReservationRecordAdapter;
import com.melderia.xy.base.BaseLazyFragment;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Record;
import com.melderia.xy.http.HttpResult;
import com.melderia.xy.http.RecordListRequest;
import com.melderia.xy.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class FragmentReservationRecord extends BaseLazyFragment implements HttpResult, View.OnClickListener {
    private View emptyView;
    private ListView mList;
    private ReservationRecordAdapter mMyConsultAdapter;
    private List<Record> recordList = new ArrayList<>();
    private int state = 0;

    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_reservationrecord, null);
    }

    @Override
    public void initView() {
        // getArguments() must be non-null; a missing "state" key yields 0.
        state = getArguments().getInt("state");
        initTitleView();
    }

    /**
     * 功能:初始化列表和空数据提示
     */
    private void initTitleView() {
        mList = (ListView) view.findViewById(R.id.list);
        mMyConsultAdapter = new ReservationRecordAdapter(getActivity(), recordList);
        mList.setAdapter(mMyConsultAdapter);
        emptyView = view.findViewById(R.id.view_nodata);
        emptyView.setVisibility(View.GONE);
        TextView tvTitle = (TextView) emptyView.findViewById(R.id.tv_title);
        // Any state other than 0 or 1 keeps the layout's default text.
        if (state == 0) {
            tvTitle.setText("您还没有未通过的预约记录");
        }
        if (state == 1) {
            tvTitle.setText("您还没有已通过的预约记录");
        }
    }

    @Override
    protected void lazyLoad() {
        LoadingView.show(getActivity());
        RecordListRequest.request(this, MyApplication.getUserInfo().getUserid(), state);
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
        // The whole list is replaced on each reply, since there is no paging.
        recordList = (List<Record>) result;
        // Attached only after a response, so the no-data message does not appear during the first
        // load.
        mList.setEmptyView(emptyView);
        mMyConsultAdapter.setNotifyDataSetChanged(recordList);
        LoadingView.dismisss();
        mHasLoadedOnce = true;
    }

    @Override
    public void onError() {
        // The list is left as it was before the failed request.
        LoadingView.dismisss();
    }

}
