/*
 * Fills the shared row for a reservation record with a title, approval text, the person who
 * booked, and the date.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.view.View;

import com.melderia.xy.bean.Record;

import java.util.List;

/**
 * 预约记录：服务名称（筛查记录用筛查名称）、审核状态、预约人、时间
 */
public class ReservationRecordAdapter extends RowListAdapter<Record> {

    public ReservationRecordAdapter(Context context, List<Record> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, Record record, View row) {
        // An empty service name falls back to the screening name, so screening records still get a
        // title.
        holder.mTvTitle.setText(record.getServicesname().isEmpty() ? record.getScreeningname() : record.getServicesname());
        // Only status 1 reads as approved; any other value shows "未通过".
        holder.mTvStatus.setText(record.getStatus() == 1 ? "已通过" : "未通过");
        holder.mTvContent.setText("预约人：" + record.getUsername());
        holder.mTvTime.setText(record.getDate());
    }
}
