/*
 * Labels each Category row with getName() and relies on SelectListAdapter for the rest of the
 * list's behaviour.
 */
package com.melderia.xy.adapter;

import android.content.Context;

import com.melderia.xy.bean.Category;

import java.util.List;

/**
 * Categories of ActionGoodDialog ("不限" first).
 */
public class GoodListAdapter extends SelectListAdapter<Category> {

    public GoodListAdapter(Context context, List<Category> list) {
        super(context, list);
    }

    @Override
    protected String getName(Category item) {
        return item.getName();
    }
}
