/*
 * Portrait variant of the platform selection page. It requests portrait orientation and then runs
 * the base PlatformPage setup. It also supplies a PlatformPageAdapterPort to lay out the page
 * list.
 */
package com.melderia.xy.cn.sharesdk.onekeyshare.themes.classic.port;

import com.melderia.xy.cn.sharesdk.onekeyshare.OnekeyShareThemeImpl;
import com.melderia.xy.cn.sharesdk.onekeyshare.themes.classic.PlatformPage;
import com.melderia.xy.cn.sharesdk.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 平台选择页面 */
public class PlatformPagePort extends PlatformPage {

	public PlatformPagePort(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	public void onCreate() {
		// Called before super.onCreate, so the orientation request comes before the base page
		// setup.
		requestPortraitOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> pages) {
		return new PlatformPageAdapterPort(this, pages);
	}

}
