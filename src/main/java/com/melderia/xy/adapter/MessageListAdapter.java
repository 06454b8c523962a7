/*
 * Shows consultation messages in the shared row with name, content and formatted date, and adds an
 * edit mode in which each row shows a checkbox. In edit mode a row tap flips that message's select
 * flag, redraws and calls the SelectListener. setSelect applies one value to every message and
 * notifies the listener the same way. setSelectListener has to be called before any selection
 * change, because both paths call the listener directly.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.view.View;

import com.melderia.xy.bean.ConsultMessage;
import com.melderia.xy.util.DateUtils;

import java.util.List;

/**
 * 咨询消息列表（mode 1：图文咨询历史记录）。编辑状态下每行显示勾选框，点击一行切换选中，
 * 选中有变化时通知 SelectListener
 */
public class MessageListAdapter extends RowListAdapter<ConsultMessage> {
    private boolean edit = false;
    private SystemListAdapter.SelectListener listener;

    public MessageListAdapter(Context context, List<ConsultMessage> list, int mode) {
        super(context, list);
    }

    public void setSelectListener(SystemListAdapter.SelectListener listener) {
        this.listener = listener;
    }

    /**
     * 全选 / 取消全选
     */
    public void setSelect(boolean all) {
        for (ConsultMessage message : list) {
            message.setSelect(all);
        }
        notifyDataSetChanged();
        listener.select();
    }

    /**
     * Toggling edit redraws, so every row shows or hides its checkbox.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    @Override
    protected void bind(ViewHolder holder, final ConsultMessage message, View row) {
        holder.mCheck.setVisibility(edit ? View.VISIBLE : View.GONE);
        holder.mCheck.setChecked(message.isSelect());
        holder.mTvTitle.setText(message.getName());
        holder.mTvContent.setText(message.getContent());
        holder.mTvTime.setText(DateUtils.getString2(message.getDate()));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode the row listener still takes the tap but changes nothing.
                if (edit) {
                    message.setSelect(!message.isSelect());
                    notifyDataSetChanged();
                    listener.select();
                }
            }
        });
    }
}
