/*
 * A full-width popup inflated from action_zhushou_layout with a title view and two choices,
 * tvQueRen and tvQuXiao. Only tvQueRen notifies the SelectListener: it calls select() and then
 * dismisses. tvQuXiao, the outside view and touches handled by the root view close the popup with
 * no callback. tvTitle is looked up but its text is never set here, so the layout's own text is
 * shown. setSelectListener must run before tvQueRen is tapped, since its handler calls the
 * listener without a null check.
 */
package com.melderia.xy.view;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melderia.xy.R;

public class ActionZhuShouDialog extends PopupWindow {

    private View mMenuView;
    private TextView tvQueRen,tvQuXiao,tvTitle;
    private SelectListener selectListener;

    public ActionZhuShouDialog(final Context ctx){
        super(ctx);
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.action_zhushou_layout, null);
        mMenuView.findViewById(R.id.outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvTitle = (TextView)mMenuView.findViewById(R.id.tv_title);
        tvQueRen = (TextView)mMenuView.findViewById(R.id.tv_queren);
        tvQuXiao = (TextView)mMenuView.findViewById(R.id.tv_quxiao);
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
        //触摸mMenuView任意位置即销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        tvQueRen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // select() runs before dismiss(), so the callback runs while the popup is still
                // showing.
                selectListener.select();
                dismiss();
            }
        });
        // This is the cancel path: it closes the popup without calling the listener.
        tvQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setSelectListener(SelectListener selectListener){
        this.selectListener = selectListener;
    }
    public interface SelectListener {
        void select();
    }
}
