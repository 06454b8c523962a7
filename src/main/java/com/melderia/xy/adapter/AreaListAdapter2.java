/*
 * Backs a grid of city names. Each cell is a single TextView inflated from adapter_item_city and
 * filled with the Region's region text, and setNotifyDataSetChanged can swap the whole list.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.bean.Region;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 城市格子：附近城市和城市搜索结果，点击由列表的 OnItemClickListener 处理
 */
public class AreaListAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Region> list;

    public AreaListAdapter2(Context context, List<Region> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Keeps the passed list by reference, so later changes to it show on the next redraw.
     */
    public void setNotifyDataSetChanged(List<Region> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position, so ids do not follow an item across list swaps.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_city, viewGroup, false);
            // Scaling runs only when a view is first inflated; recycled views keep their adjusted
            // size.
            AutoUtils.autoSize(convertView);
        }
        ((TextView) convertView).setText(list.get(position).getRegion());
        return convertView;
    }
}
