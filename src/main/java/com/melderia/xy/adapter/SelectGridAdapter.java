/*
 * Shows chosen local images in a grid, one cell per file path, and adds an add cell while fewer
 * than maxNum are chosen. getCount counts that extra cell, getItem returns null for it, and
 * getView draws either the add icon or the file loaded through Glide. No holder is used, so each
 * bind looks the ImageView up again.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melderia.xy.R;

import java.io.File;
import java.util.List;

/**
 * 已选图片网格：每张图片一格，未满 maxNum 时最后（下标 list.size()）多一个添加格
 */
public class SelectGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<String> list;
    private int maxNum;

    public SelectGridAdapter(Context context, List<String> list, int maxNum) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.maxNum = maxNum;
    }

    @Override
    public int getCount() {
        // With maxNum 9, 3 images give 4 cells, while 9 images give 9 cells and no add cell.
        return list.size() < maxNum ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell at index list.size() has no path, so callers get null for it.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_selectgrid, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_grid_image);
        // Only the extra cell has a position equal to list.size(), because real images use indices
        // 0 to size minus 1. This branch first clears any Glide load still bound to the recycled
        // view, so a late image cannot overwrite the add icon.
        if (position == list.size()) {
            //添加图片
            Glide.clear(image);
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(android.R.drawable.ic_input_add);
        } else {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(new File(list.get(position))).centerCrop().into(image);
        }
        return convertView;
    }
}
