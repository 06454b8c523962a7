/*
 * Gives SelectListAdapter each hospital's name as the row label, so the shared base class does all
 * the list rendering.
 */
package com.melderia.xy.adapter;

import android.content.Context;

import com.melderia.xy.bean.AreaHospital;

import java.util.List;

/**
 * Hospitals of the chosen region in ActionAreaDialog's second list.
 */
public class Area2ListAdapter extends SelectListAdapter<AreaHospital.HospitalBean> {

    public Area2ListAdapter(Context context, List<AreaHospital.HospitalBean> list) {
        super(context, list);
    }

    @Override
    protected String getName(AreaHospital.HospitalBean item) {
        return item.getName();
    }
}
