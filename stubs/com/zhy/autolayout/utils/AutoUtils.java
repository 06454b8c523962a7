package com.zhy.autolayout.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.config.AutoLayoutConifg;

/**
 * Stand-in for AutoLayout's AutoUtils: converts a view's sizes, written in design px, to screen px.
 * Across (width, left/right margin and padding, text size) by the width scale, down (height,
 * top/bottom margin and padding) by the height scale. A view is converted once: recycled list
 * items come back already converted, which the tag id_tag_autolayout_size records.
 */
public class AutoUtils {

    public static void autoSize(View view) {
        Context context = view.getContext();
        int tag = context.getResources().getIdentifier("id_tag_autolayout_size", "id", context.getPackageName());
        if (view.getTag(tag) != null) {
            return;
        }
        view.setTag(tag, Boolean.TRUE);
        float sx = AutoLayoutConifg.getInstance().getWidthScale(context);
        float sy = AutoLayoutConifg.getInstance().getHeightScale(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = scale(lp.width, sx);
            lp.height = scale(lp.height, sy);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(scale(mlp.leftMargin, sx), scale(mlp.topMargin, sy),
                        scale(mlp.rightMargin, sx), scale(mlp.bottomMargin, sy));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(scale(view.getPaddingLeft(), sx), scale(view.getPaddingTop(), sy),
                scale(view.getPaddingRight(), sx), scale(view.getPaddingBottom(), sy));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * sx);
        }
    }

    /** MATCH_PARENT and WRAP_CONTENT (negative) stay as they are. */
    private static int scale(int px, float s) {
        return px > 0 ? Math.max(1, Math.round(px * s)) : px;
    }
}
