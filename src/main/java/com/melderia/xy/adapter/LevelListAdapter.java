/*
 * Shows an array of strings as selectable rows, coloring the entry at selectedPosition with
 * tabcolor and the rest with textcolor1. Taps on a row's text are forwarded by index to an
 * OnSelectListener that the caller supplies with setOnSelectListener.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderia.xy.R;
import com.zhy.autolayout.utils.AutoUtils;

public class LevelListAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private String[] list;
    private Context context;
    /**
     * Starts at 0, so the first entry is highlighted until setSelectedPosition changes it.
     */
    private int selectedPosition = 0;
    private OnSelectListener selectListener;

    public LevelListAdapter(Context context, String[] list){
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    public void setNotifyDataSetChanged(String[] list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.length;
    }

    /**
     * Only stores the index; the colors change when rows are next bound, so callers refresh the
     * list after calling it.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.adapter_item_area2,parent,false);
            mViewHolder = new ViewHolder();
            mViewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_areaname);
            convertView.setTag(mViewHolder);
            AutoUtils.autoSize(convertView);
        }else{
            mViewHolder = (ViewHolder)convertView.getTag();
        }

        mViewHolder.mTvName.setText(list[position]);
        // Both branches set a color because a recycled row may still carry the highlight.
        if(selectedPosition == position) {
            mViewHolder.mTvName.setTextColor(context.getResources().getColor(R.color.tabcolor));
        }else{
            mViewHolder.mTvName.setTextColor(context.getResources().getColor(R.color.textcolor1));
        }

        // The listener sits on the text view, not the whole row, and must be set before the first
        // tap.
        mViewHolder.mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.select(position);
            }
        });
        return convertView;
    }

    public void setOnSelectListener(OnSelectListener selectListener){
        this.selectListener = selectListener;
    }

    /**
     * Receives the tapped index; selectedPosition is not changed by the tap itself.
     */
    public interface OnSelectListener{
        void select(int position);
    }

    public class ViewHolder{
        TextView mTvName;
    }
}
