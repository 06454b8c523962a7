/*
 * Called with a platform and its share parameters so an implementer can change them.
 */
package com.melderia.xy.cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
