package com.melderia.xy.adapter;

import android.content.Context;

import com.melderia.xy.bean.Area2;

import java.util.List;

/**
 * Areas of ActionAreaDialog2; Area2 has no named field, so its toString() is shown.
 */
public class AreaListAdapter4 extends SelectListAdapter<Area2> {

    public AreaListAdapter4(Context context, List<Area2> list) {
        super(context, list);
    }

    @Override
    protected String getName(Area2 item) {
        return item.toString();
    }
}
