/*
 * Reads the app's version name from the package manager and the device model from Build.
 */
package com.melderia.xy.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class SystemTool {

    /**
     * 应用版本名，取不到时返回空串
     */
    public static String getAppVersionName(Context context) {
        try {
            // Flag 0 requests only basic package info, which already includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 设备型号
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }
}
