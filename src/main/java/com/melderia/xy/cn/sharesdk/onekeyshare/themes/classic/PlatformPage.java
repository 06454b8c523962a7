/*
 * Builds the list of cells a share picker shows, hands it to an adapter a subclass creates, and
 * lets subclasses pin the screen orientation. onCreate must run before getAdapter returns anything
 * but null. The cells are every platform ShareSDK reports, in its order, followed by the impl's
 * CustomerLogo entries.
 */
package com.melderia.xy.cn.sharesdk.onekeyshare.themes.classic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.melderia.xy.cn.sharesdk.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;
import java.util.Collections;

/** 平台选择页面: the cells are the platforms, then the impl's CustomerLogo entries. */
public abstract class PlatformPage {
	private final OnekeyShareThemeImpl impl;
	private PlatformPageAdapter adapter;

	public PlatformPage(OnekeyShareThemeImpl impl) {
		this.impl = impl;
	}

	public void onCreate() {
		ArrayList<Object> cells = new ArrayList<>();
		// The array cast lets Collections.addAll take the platforms as varargs, so each platform
		// becomes one cell.
		Collections.addAll(cells, (Object[]) ShareSDK.getPlatformList());
		cells.addAll(impl.getCustomerLogos());
		// The subclass picks the adapter, and with it the number of columns.
		adapter = newAdapter(cells);
	}

	protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> cells);

	public OnekeyShareThemeImpl getImpl() {
		return impl;
	}

	public PlatformPageAdapter getAdapter() {
		return adapter;
	}

	/** Asks the screen showing the page for portrait. */
	protected void requestPortraitOrientation() {
		requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/** Asks the screen showing the page for landscape. */
	protected void requestLandscapeOrientation() {
		requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * Only an Activity context can set an orientation; with any other context the request is not
	 * applied.
	 */
	private void requestOrientation(int orientation) {
		Context context = impl.getContext();
		if (context instanceof Activity) {
			((Activity) context).setRequestedOrientation(orientation);
		}
	}
}
