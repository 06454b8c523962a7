/*
 * Turns on ChoiceCommonAdapter's multi flag at construction, so rows show checkboxes and a tap
 * toggles that item's selection.
 */
package com.melderia.xy.adapter;

import android.content.Context;

import com.melderia.xy.bean.Pastdisease;

import java.util.List;

/**
 * 多选列表（ContraceptionActivity）：点击一行切换它的选中状态，返回时由页面收集选中的名称
 */
public class PastDiseaseAdapter extends ChoiceCommonAdapter {

    public PastDiseaseAdapter(Context context, List<Pastdisease> list) {
        super(context, list);
        multi = true;
    }
}
