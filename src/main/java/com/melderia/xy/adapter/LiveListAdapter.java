/*
 * Backs a list of live or video entries, each row showing a cover image, title and date from a
 * Live bean. getView inflates adapter_item_live once per new row and keeps the three views in a
 * holder set as the tag. Reused rows are bound again from that holder. setNotifyDataSetChanged
 * swaps the whole list, and rows have no click handling here.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melderia.xy.R;
import com.melderia.xy.bean.Live;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 直播/视频列表：封面、标题、时间
 */
public class LiveListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Live> list;
    private Context context;

    public LiveListAdapter(Context context, List<Live> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * Uses the caller's list directly as the new data and redraws every row.
     */
    public void setNotifyDataSetChanged(List<Live> list) {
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
            convertView = inflater.inflate(R.layout.adapter_item_live, parent, false);
            holder = new ViewHolder();
            holder.mIvImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mTvDate = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
            // Scaling is applied once at inflation; reused rows keep the scaled layout.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Live live = list.get(position);
        holder.mTvTitle.setText(live.getTitle());
        holder.mTvDate.setText(live.getDate());
        // centerCrop fills the cover view and crossFade fades the image in. Because the same
        // ImageView is reused, Glide replaces any load still pending from the row's previous
        // position.
        Glide.with(context).load(live.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().into(holder.mIvImage);
        return convertView;
    }

    /**
     * Caches the row's views so scrolling does not repeat findViewById.
     */
    public class ViewHolder {
        ImageView mIvImage;
        TextView mTvTitle;
        TextView mTvDate;
    }
}
