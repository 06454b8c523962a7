/*
 * Grid of case images, which may be local paths or URLs, with an optional add cell and optional
 * delete buttons on each image. The list is shared with the caller. setNotifyDataSetChanged swaps
 * it along with the cell limit and the flag. A delete removes the image from the list directly,
 * redraws, then tells OnDeleteListener which index went. getCount and getView follow one rule:
 * with flag set there is a single add cell, otherwise the add cell sits at index list.size() while
 * there are fewer than maxNum images.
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

import java.util.List;

/**
 * 病历图片网格：每张图片一格（本地路径或网址）；flag 为 true 时还没有图片，只显示添加格；
 * 否则图片不足 maxNum 张时最后（下标 list.size()）多一个添加格。
 * 设置了删除监听时每张图片带删除按钮，删除时直接从共享的 list 中移除再通知监听。
 */
public class SelectGridAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<String> list;
    private int maxNum;
    /**
     * When true, the grid shows only the add cell, whatever the list holds.
     */
    private boolean flag;
    private OnDeleteListener onDeleteListener;

    public SelectGridAdapter2(Context context, List<String> list, int maxNum, boolean flag) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.maxNum = maxNum;
        this.flag = flag;
    }

    /**
     * count 为网格最多的格数：等于图片数时不再有添加格
     */
    public void setNotifyDataSetChanged(List<String> list, int count, boolean flag) {
        this.list = list;
        this.maxNum = count;
        this.flag = flag;
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public int getCount() {
        // flag overrides the list, so 3 images with flag set still give one cell.
        if (flag) {
            return 1;
        }
        // With maxNum 6, 2 images give 3 cells and 6 images give 6.
        return list.size() < maxNum ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_selectgrid2, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_grid_image);
        View delete = convertView.findViewById(R.id.item_grid_delete);
        // With flag set, position 0 is the add cell even if list.get(0) exists. This branch also
        // clears any pending Glide load on the recycled view first.
        if (flag || position == list.size()) {
            //添加图片
            Glide.clear(image);
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(android.R.drawable.ic_input_add);
            // Hidden because the add cell has nothing to delete, and the view may be recycled from
            // an image cell.
            delete.setVisibility(View.GONE);
            return convertView;
        }
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The string is handed to Glide as is, so local paths and URLs both load through the same
        // call.
        Glide.with(context).load(list.get(position)).centerCrop().into(image);
        // The delete button shows only once setOnDeleteListener has been called.
        delete.setVisibility(onDeleteListener == null ? View.GONE : View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the image from the caller's own list, so the caller sees the change
                // without being handed a new list.
                list.remove(position);
                notifyDataSetChanged();
                // Called after the redraw with the index the image had before it was removed.
                onDeleteListener.delete(position);
            }
        });
        return convertView;
    }

    public interface OnDeleteListener {
        void delete(int position);
    }
}
