package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Stand-in for AutoLayout's AutoLayoutConifg (sic): the design size comes from the manifest's
 * design_width / design_height meta-data, the screen size from the display. Both are read the first
 * time a scale is asked for, since nothing calls an init.
 */
public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private boolean useDeviceSize;
    private int designWidth;
    private int designHeight;
    private int screenWidth;
    private int screenHeight;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    /** Measures the whole display (status and navigation bars included) instead of the usable area. */
    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }

    private void init(Context context) {
        if (designWidth != 0) {
            return;
        }
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            designWidth = meta.getInt("design_width");
            designHeight = meta.getInt("design_height");
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (useDeviceSize) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /** Screen px per design px across. */
    public float getWidthScale(Context context) {
        init(context);
        return (float) screenWidth / designWidth;
    }

    /** Screen px per design px down. */
    public float getHeightScale(Context context) {
        init(context);
        return (float) screenHeight / designHeight;
    }
}
