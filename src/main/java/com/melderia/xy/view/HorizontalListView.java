package com.melderia.xy.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * AdapterView that lays all its adapter's items out in one row and scrolls it sideways by touch.
 * A tap on an item that handles no click itself goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private boolean dataChanged;
    private int maxScrollX;
    private float downX, lastX;
    private boolean dragging;
    private final int touchSlop;
    private final NestedParentTouch nestedTouch = new NestedParentTouch();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollTo(0, 0);
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls the row so that the item at position starts at the left edge, as far as possible.
     */
    @Override
    public void setSelection(int position) {
        View child = getChildAt(position);
        if (child != null) {
            scrollTo(Math.min(child.getLeft() - getPaddingLeft(), maxScrollX), 0);
        }
    }

    /**
     * Sideways drags on the row stay with it instead of scrolling this parent.
     */
    public void setNestedpParent(ViewGroup parent) {
        nestedTouch.setParent(parent);
    }

    private void fillChildren() {
        if (!dataChanged) {
            return;
        }
        removeAllViewsInLayout();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, lp, true);
        }
        dataChanged = false;
    }

    private void measureItem(View child, int heightMeasureSpec) {
        LayoutParams lp = child.getLayoutParams();
        child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width),
                getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fillChildren();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            measureItem(getChildAt(i), heightMeasureSpec);
            maxHeight = Math.max(maxHeight, getChildAt(i).getMeasuredHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        fillChildren();
        int x = getPaddingLeft();
        int heightSpec = MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureItem(child, heightSpec);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        maxScrollX = Math.max(0, x + getPaddingRight() - (r - l));
        if (getScrollX() > maxScrollX) {
            scrollTo(maxScrollX, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        nestedTouch.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            lastX = ev.getX();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, maxScrollX)), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    clickAt(ev.getX() + getScrollX());
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void clickAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight()) {
                performItemClick(child, i, adapter.getItemId(i));
                return;
            }
        }
    }
}
