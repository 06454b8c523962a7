/*
 * Shows a popup of actions on one piece of text. Copy puts the content on the clipboard and shows
 * a toast, while delete closes the popup and then calls the DeleteListener. Cancel, the outside
 * area or a touch on the root view simply close it. Callers may hide the delete or copy row before
 * showing the popup, and hiding either one also removes the shared divider.
 */
package com.melderia.xy.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.util.WinToast;

public class ActionDeleteDialog extends PopupWindow {
    private View mMenuView;
    private TextView mTvDelete;
    private TextView mTvQuxiao;
    private View mDivider;
    private TextView mTvCopy;
    private DeleteListener deleteListener;

    /**
     * The content is captured by the copy handler and is exactly what reaches the clipboard.
     */
    public ActionDeleteDialog(final Context ctx, final String content) {
        super(ctx);
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.action_delete_layout, null);

        View mOutside = mMenuView.findViewById(R.id.outside);
        mOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x90333333);
        this.setBackgroundDrawable(dw);

        mTvCopy = (TextView) mMenuView.findViewById(R.id.tv_copy);
        mTvDelete = (TextView) mMenuView.findViewById(R.id.tv_delete);
        mTvQuxiao = (TextView) mMenuView.findViewById(R.id.tv_quxiao);
        mDivider = mMenuView.findViewById(R.id.divider1);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the callback runs, so the delete happens after the menu
                // is gone; setDeleteListener must have been called first.
                dismiss();
                deleteListener.delete();
            }
        });
        mTvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //复制
        mTvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dismiss();
                // Uses the android.text ClipboardManager, whose setText stores plain text.
                ClipboardManager cmb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(content);
                WinToast.toast(ctx, "内容已复制到剪切板");
            }
        });
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Both hide methods remove the same divider, so hiding either row leaves no separator between
     * the rows.
     */
    public void hideDelete() {
        mTvDelete.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
    }
    public void hideCopy() {
        mTvCopy.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
    }

    public interface DeleteListener {
        void delete();
    }
}
