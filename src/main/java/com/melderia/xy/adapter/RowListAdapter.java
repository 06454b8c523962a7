/*
 * Base for row-style list adapters. It holds the list, inflates adapter_item_record once per new
 * row and caches the checkbox, image, title, status, content and time views in a ViewHolder tag.
 * It then calls the subclass's bind with the holder, the item at that position and the row view.
 * Subclasses decide which fields to fill, hide or attach listeners to, and setNotifyDataSetChanged
 * swaps the whole list and redraws.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melderia.xy.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 列表适配器的公共部分：持有列表，每行用 adapter_item_record（勾选框、图片、标题、状态、内容、时间），
 * 子类在 bind 中填这一行
 */
public abstract class RowListAdapter<T> extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Protected so subclasses can walk or change items directly, as MessageListAdapter does for
     * select-all.
     */
    protected List<T> list;
    protected Context context;

    public RowListAdapter(Context context, List<T> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * The new list replaces the old one by reference; getCount and bind both read it from then on.
     */
    public void setNotifyDataSetChanged(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_record, parent, false);
            holder = new ViewHolder();
            holder.mCheck = (CheckBox) convertView.findViewById(R.id.check_select);
            holder.mImg = (ImageView) convertView.findViewById(R.id.img_photo);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mTvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // bind runs on every call, for new and recycled rows alike, so it must set every field it
        // relies on. A view hidden for one item stays hidden on reuse unless bind shows it again.
        bind(holder, list.get(position), convertView);
        return convertView;
    }

    /**
     * Also receives the row view, so subclasses can attach click listeners to the whole row.
     */
    protected abstract void bind(ViewHolder holder, T item, View row);

    /**
     * 显示行首图片
     */
    protected void loadImage(ViewHolder holder, String url) {
        // Only this call makes the image visible; rows that skip loadImage keep whatever
        // visibility the layout or an earlier bind left.
        holder.mImg.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(holder.mImg);
    }

    /**
     * Public and static so subclasses can use it in their bind signature.
     */
    public static class ViewHolder {
        CheckBox mCheck;
        ImageView mImg;
        TextView mTvTitle;
        TextView mTvStatus;
        TextView mTvContent;
        TextView mTvTime;
    }
}
