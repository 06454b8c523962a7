/*
 * Holds a label, a bitmap and a click listener as public mutable fields, with no checks.
 */
package com.melderia.xy.cn.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
	public String label;
	public Bitmap logo;
	public View.OnClickListener listener;
}
