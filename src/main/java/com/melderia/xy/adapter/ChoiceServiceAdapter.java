/*
 * Binds each hospital service into the shared row: the icon through loadImage, the name, a usage
 * count and the introduction, with the time field hidden.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.view.View;

import com.melderia.xy.bean.Services;

import java.util.List;

/**
 * 医院服务：图标、名称、次数、简介
 */
public class ChoiceServiceAdapter extends RowListAdapter<Services> {

    public ChoiceServiceAdapter(Context context, List<Services> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, Services services, View row) {
        loadImage(holder, services.getIcon());
        holder.mTvTitle.setText(services.getName());
        // The count is wrapped in the status text, so a count of 3 shows as "共3次".
        holder.mTvStatus.setText("共" + services.getCount() + "次");
        holder.mTvContent.setText(services.getIntrodu());
        holder.mTvTime.setVisibility(View.GONE);
    }
}
