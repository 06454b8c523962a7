/*
 * Landscape variant of the platform selection page. It requests landscape orientation and then
 * runs the base PlatformPage setup. It also supplies a PlatformPageAdapterLand to lay out the page
 * list.
 */
package com.melderia.xy.cn.sharesdk.onekeyshare.themes.classic.land;

import com.melderia.xy.cn.sharesdk.onekeyshare.OnekeyShareThemeImpl;
import com.melderia.xy.cn.sharesdk.onekeyshare.themes.classic.PlatformPage;
import com.melderia.xy.cn.sharesdk.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 平台选择页面 */
public class PlatformPageLand extends PlatformPage {

	public PlatformPageLand(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	public void onCreate() {
		// Called before super.onCreate, so the orientation request comes before the base page
		// setup.
		requestLandscapeOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> pages) {
		return new PlatformPageAdapterLand(this, pages);
	}

}
