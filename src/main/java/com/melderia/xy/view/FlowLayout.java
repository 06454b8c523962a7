/*
 * onMeasure measures each visible child with its margins, places children into rows and stores
 * every offset in lefts and tops. onLayout only adds padding to those offsets, so it depends on a
 * measure pass over the current children. In UNSPECIFIED width mode nothing wraps. The measured
 * height is the sum of the row heights.
 */
package com.melderia.xy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewGroup that places its children left to right and wraps them onto a new line when the width
 * is used up. Children keep their margins.
 */
public class FlowLayout extends ViewGroup {
    // Each child's left/top within the padding box, computed by onMeasure and used by onLayout.
    private int[] lefts = new int[0];
    private int[] tops = new int[0];

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Width inside the padding; in UNSPECIFIED mode this size may be 0, which is why wrapping
        // is skipped there.
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        lefts = new int[count];
        tops = new int[count];
        int x = 0, y = 0, lineHeight = 0, maxWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No space is marked as used, so each child may measure against the full parent width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x > 0 keeps a child wider than the row on a line of its own instead of leaving an
            // empty line. E.g. with 100 px available, a 60 px child and then a 50 px child: 60 +
            // 50 > 100, so the second starts a new row at x = 0.
            if (x > 0 && x + w > available && widthMode != MeasureSpec.UNSPECIFIED) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            // Offsets include the child's own left and top margins; the margins to the right and
            // below are counted through w and h.
            lefts[i] = x + lp.leftMargin;
            tops[i] = y + lp.topMargin;
            x += w;
            lineHeight = Math.max(lineHeight, h);
            // Tracks the widest row, which becomes the content width.
            maxWidth = Math.max(maxWidth, x);
        }
        // resolveSize keeps an EXACTLY size, caps the content size at an AT_MOST limit, and uses
        // the content size when UNSPECIFIED.
        setMeasuredDimension(
                resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The length check guards against children added since the last measure, which have no
        // stored offsets.
        for (int i = 0; i < getChildCount() && i < lefts.length; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int left = getPaddingLeft() + lefts[i];
                int top = getPaddingTop() + tops[i];
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    /**
     * These overrides make every child carry MarginLayoutParams, which onMeasure casts to.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
