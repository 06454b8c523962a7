/*
 * A full-width popup window inflated from action_surgery_layout that offers one action, tvQueRen.
 * Tapping tvQueRen calls the SelectListener's select() and then dismisses the popup, while tapping
 * the outside view only dismisses it. setSelectListener must be called before tvQueRen can be
 * tapped, because the click handler calls the listener without a null check.
 */
package com.melderia.xy.view;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melderia.xy.R;

public class ActionSurgeryDialog extends PopupWindow {

    private View mMenuView;
    private TextView tvQueRen;
    private SelectListener selectListener;

    public ActionSurgeryDialog(final Context ctx){
        super(ctx);
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.action_surgery_layout, null);
        // The outside view closes the popup without notifying the listener, so a tap there acts as
        // a cancel.
        mMenuView.findViewById(R.id.outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvQueRen = (TextView)mMenuView.findViewById(R.id.tv_queren);
        //设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xc0999999);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        tvQueRen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // select() runs before dismiss(), so the callback runs while the popup is still
                // showing.
                selectListener.select();
                dismiss();
            }
        });

    }

    public void setSelectListener(SelectListener selectListener){
        this.selectListener = selectListener;
    }
    /**
     * The callback takes no arguments because the single choice needs no data passed back.
     */
    public interface SelectListener {
        void select();
    }
}
