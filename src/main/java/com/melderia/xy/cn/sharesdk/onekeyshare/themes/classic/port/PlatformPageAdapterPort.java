package com.melderia.xy.cn.sharesdk.onekeyshare.themes.classic.port;

import com.melderia.xy.cn.sharesdk.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** Platform grid for a tall screen: 4 cells a row. */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

	public PlatformPageAdapterPort(PlatformPagePort page, ArrayList<Object> cells) {
		super(page, cells, 4);
	}
}
