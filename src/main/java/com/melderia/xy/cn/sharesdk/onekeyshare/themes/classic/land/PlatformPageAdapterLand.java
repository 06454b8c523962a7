package com.melderia.xy.cn.sharesdk.onekeyshare.themes.classic.land;

import com.melderia.xy.cn.sharesdk.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** Platform grid for a wide screen: 6 cells a row. */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

	public PlatformPageAdapterLand(PlatformPageLand page, ArrayList<Object> cells) {
		super(page, cells, 6);
	}
}
