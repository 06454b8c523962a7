/*
 * Shows a confirm-or-cancel popup where the confirm row calls SelectListener.select and then
 * dismisses, while the cancel row and the outside area only dismiss. The popup is focusable, full
 * width and wraps its height over a tinted background.
 */
package com.melderia.xy.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melderia.xy.R;

public class ActionFreeDialog extends PopupWindow {
    private View mMenuView;
    private TextView tvQueRen;
    private TextView tvQuXiao;
    private SelectListener selectListener;

    public ActionFreeDialog(Context ctx) {
        super(ctx);
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.action_free_layout, null);

        View mOutside = mMenuView.findViewById(R.id.outside);
        mOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The views are looked up before setContentView; they already belong to the inflated
        // mMenuView, so this order makes no difference.
        tvQueRen = (TextView) mMenuView.findViewById(R.id.tv_queren);
        tvQuXiao = (TextView) mMenuView.findViewById(R.id.tv_quxiao);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xC0999999);
        this.setBackgroundDrawable(dw);

        tvQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvQueRen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss; setSelectListener must be called before the
                // user can confirm.
                selectListener.select();
                dismiss();
            }
        });
    }

    /**
     * Stores the single confirm callback; a later call replaces it.
     */
    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        void select();
    }
}
