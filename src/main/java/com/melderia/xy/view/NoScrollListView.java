package com.melderia.xy.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The doctor page's review list: shows all rows, the page scrolls instead.
 */
public class NoScrollListView extends CustomListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
