package com.melderia.xy.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Banner pager that moves to the next page every few seconds, wrapping to the first, from
 * startAutoScroll until stopAutoScroll.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final int INTERVAL = 3000;
    private final Handler handler = new Handler();
    private final NestedParentTouch nestedTouch = new NestedParentTouch();
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, INTERVAL);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollTask);
    }

    /**
     * Sideways swipes on the banner stay with the pager instead of scrolling this parent.
     */
    public void setNestedpParent(ViewGroup parent) {
        nestedTouch.setParent(parent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        nestedTouch.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }
}
