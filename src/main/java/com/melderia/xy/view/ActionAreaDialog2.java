/*
 * Builds a full-width, wrap-height popup from action_area_layout2 over a tinted background and
 * keeps a SelectAreaListener supplied by the caller. The constructor only inflates and sizes the
 * view: it looks up no list, attaches no touch or click handlers and does not make the popup
 * focusable, so showing and closing it are left to the caller.
 */
package com.melderia.xy.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melderia.xy.R;
import com.melderia.xy.adapter.AreaListAdapter4;
import com.melderia.xy.bean.Area2;

import java.util.ArrayList;
import java.util.List;

public class ActionAreaDialog2 extends PopupWindow {
    private ListView mListArea2;
    private String name1 = "";
    private String id1 = "";
    private AreaListAdapter4 area2ListAdapter;
    private List<Area2> areaList22 = new ArrayList<>();
    private SelectAreaListener selectAreaListener;
    private View mMenuView;
    private Context context;

    public ActionAreaDialog2(Context context) {
        super(context);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.action_area_layout2, null);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0x90333333);
        this.setBackgroundDrawable(dw);

    }

    public void setSelectAreaListener(SelectAreaListener selectAreaListener) {
        this.selectAreaListener = selectAreaListener;
    }

    /**
     * Delivers a selection as two string ids.
     */
    public interface SelectAreaListener {
        void select(String id1, String id2);
    }
}
