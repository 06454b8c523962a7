package com.melderia.xy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderia.xy.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Base of the popup lists (AreaListAdapter, Area2ListAdapter, AreaListAdapter4, GoodListAdapter):
 * one text row per item, the selected position drawn in the highlight color. With an
 * OnSelectListener set, a tap on the text goes to it; without one the row is left to the
 * ListView's item-click listener.
 */
public abstract class SelectListAdapter<T> extends BaseAdapter {

    private LayoutInflater inflater;
    private List<T> list;
    private Context context;
    private int selectedPosition = 0;
    private OnSelectListener selectListener;

    protected SelectListAdapter(Context context, List<T> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * The text shown for one item.
     */
    protected abstract String getName(T item);

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Only stores the index (-1 highlights nothing); rows recolor on the next getView.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView mTvName;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_area, parent, false);
            AutoUtils.autoSize(convertView);
        }
        mTvName = (TextView) convertView.findViewById(R.id.tv_areaname);
        mTvName.setText(getName(list.get(position)));
        mTvName.setTextColor(context.getResources().getColor(
                selectedPosition == position ? R.color.tabcolor : R.color.textcolor1));
        if (selectListener != null) {
            mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectListener.select(position);
                }
            });
        }
        return convertView;
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        void select(int position);
    }
}
