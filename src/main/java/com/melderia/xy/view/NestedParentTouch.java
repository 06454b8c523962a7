package com.melderia.xy.view;

import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * For views that scroll sideways inside vertical scrollers: once a drag turns out to be more
 * horizontal than vertical, the given parent and its ancestors are asked not to intercept it.
 */
class NestedParentTouch {
    private ViewGroup parent;
    private float downX, downY;

    void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    void onTouch(MotionEvent ev) {
        if (parent == null) {
            return;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }
}
