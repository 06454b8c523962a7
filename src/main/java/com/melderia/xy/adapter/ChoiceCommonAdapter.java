/*
 * Shows Pastdisease names in the shared RowListAdapter row, using only the title and the checkbox.
 * When multi is false, taps are left to the list's item-click listener. When multi is set, a row
 * tap flips the item's select flag and redraws.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.view.View;

import com.melderia.xy.bean.Pastdisease;

import java.util.List;

/**
 * 单选列表：每行一个名称，点击由 ListView 的 OnItemClickListener 处理（ChoiceCommonActivity）
 */
public class ChoiceCommonAdapter extends RowListAdapter<Pastdisease> {
    /**
     * 多选时显示勾选框，点击行切换 Pastdisease 的选中状态
     */
    protected boolean multi = false;

    public ChoiceCommonAdapter(Context context, List<Pastdisease> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, final Pastdisease pastdisease, View row) {
        holder.mTvTitle.setText(pastdisease.getName());
        holder.mTvContent.setVisibility(View.GONE);
        holder.mTvTime.setVisibility(View.GONE);
        // The checkbox state comes from isSelect even while it is hidden, so turning multi on
        // later shows the stored state.
        holder.mCheck.setVisibility(multi ? View.VISIBLE : View.GONE);
        holder.mCheck.setChecked(pastdisease.isSelect());
        if (multi) {
            // A click listener on the row takes the tap, so the ListView's item-click listener no
            // longer fires in multi mode.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pastdisease.setSelect(!pastdisease.isSelect());
                    notifyDataSetChanged();
                }
            });
        }
    }
}
