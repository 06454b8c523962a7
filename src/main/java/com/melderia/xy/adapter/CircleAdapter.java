/*
 * Extends HotCircleAdapter but keeps its own list reference, so getCount reports the size of the
 * whole list it was given.
 */
package com.melderia.xy.adapter;

import android.content.Context;

import com.melderia.xy.bean.Circle;

import java.util.List;

/**
 * 医讯帖子列表：行与点击同 HotCircleAdapter（打开 SomeDetailActivity），但显示全部帖子
 */
public class CircleAdapter extends HotCircleAdapter {
    private List<Circle> list;

    public CircleAdapter(Context context, List<Circle> list) {
        super(context, list);
        this.list = list;
    }

    /**
     * Updates its own reference before the parent's, so getCount and the parent's rows read the
     * same list.
     */
    @Override
    public void setNotifyDataSetChanged(List<Circle> list) {
        this.list = list;
        super.setNotifyDataSetChanged(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
