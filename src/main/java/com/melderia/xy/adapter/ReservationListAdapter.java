/*
 * Binds the user's activity reservations into the shared row: image, title, status label, hospital
 * with a whole-yuan price, and date. A tap opens BusinessDetailActivity with the activity id,
 * status, price and order as extras.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melderia.xy.activity.BusinessDetailActivity;
import com.melderia.xy.bean.Activity;

import java.util.List;

/**
 * 我的活动预约：活动图片、名称、状态、医院和费用、时间；点击一行打开活动详情
 */
public class ReservationListAdapter extends RowListAdapter<Activity> {
    /**
     * Label per status code, which is used as the array index: codes 1, 2 and 3 have labels and 0
     * has an empty one.
     */
    private static final String[] STATUS = {"", "审核中", "待支付", "待退款"};

    public ReservationListAdapter(Context context, List<Activity> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, final Activity activity, View row) {
        loadImage(holder, activity.getImage());
        holder.mTvTitle.setText(activity.getTitle());
        // Codes at or past the array length show nothing, so status 5 gives an empty label instead
        // of an index error.
        holder.mTvStatus.setText(activity.getStatus() < STATUS.length ? STATUS[activity.getStatus()] : "");
        // The price is cast to int, which drops any fraction, so 99.5 shows as "费用：99元".
        holder.mTvContent.setText(activity.getHospital() + "  费用：" + (int) activity.getPrice() + "元");
        holder.mTvTime.setText(activity.getDate());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessDetailActivity.class);
                intent.putExtra("id", activity.getActivityid());
                intent.putExtra("status", activity.getStatus());
                // The same truncated price is passed on as an int extra.
                intent.putExtra("price", (int) activity.getPrice());
                intent.putExtra("order", activity.getOrder());
                context.startActivity(intent);
            }
        });
    }
}
