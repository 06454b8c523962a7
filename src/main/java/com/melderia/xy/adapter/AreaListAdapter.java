/*
 * Labels each AreaHospital row with its region string and leaves list handling and display to
 * SelectListAdapter.
 */
package com.melderia.xy.adapter;

import android.content.Context;

import com.melderia.xy.bean.AreaHospital;

import java.util.List;

/**
 * Regions of ActionAreaDialog's first list.
 */
public class AreaListAdapter extends SelectListAdapter<AreaHospital> {

    public AreaListAdapter(Context context, List<AreaHospital> list) {
        super(context, list);
    }

    @Override
    protected String getName(AreaHospital item) {
        return item.getRegion();
    }
}
