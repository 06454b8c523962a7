/*
 * Detects the soft keyboard by comparing the window's visible display height on each global layout
 * pass with the last height it accepted, then reports the change through a callback. setListener
 * is the only way to build one: it attaches the layout listener to the activity's decor view and
 * then stores the callback.
 */
package com.melderia.xy.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the visible height of an activity's window: a drop of more than 200px means the soft
 * keyboard opened, a rise back means it closed. The change in height is reported.
 */
public class SoftKeyBoardListener {
    private View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means no baseline yet, so the first layout pass only records the height and
                // reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // E.g. baseline 1920 and the keyboard opens to 1100: diff 820 gives
                // keyBoardShow(820); back to 1920: diff -820 gives keyBoardHide(820).
                int diff = rootViewVisibleHeight - visibleHeight;
                if (diff > 200) {
                    listener.keyBoardShow(diff);
                } else if (diff < -200) {
                    listener.keyBoardHide(-diff);
                } else {
                    // A change of at most 200px either way is ignored, and the baseline is kept.
                    return;
                }
                rootViewVisibleHeight = visibleHeight;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
