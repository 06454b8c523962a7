package com.melderia.xy.cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;

/**
 * What one share is made of: the content, the extra entries (CustomerLogo) shown after the
 * platforms, an optional per-platform edit of the content, and who hears the outcome.
 */
public class OnekeyShareThemeImpl {
	private final Context context;
	private String text;
	private String title;
	private String url;
	private String imageUrl;
	private ShareContentCustomizeCallback customizeCallback;
	private final ArrayList<CustomerLogo> customerLogos = new ArrayList<>();
	private PlatformActionListener callback;

	public OnekeyShareThemeImpl(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
		this.customizeCallback = customizeCallback;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public ArrayList<CustomerLogo> getCustomerLogos() {
		return customerLogos;
	}

	/** Sends the content to platform; the title links to the url too. */
	public void share(Platform platform) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setText(text);
		params.setTitle(title);
		params.setTitleUrl(url);
		params.setUrl(url);
		params.setImageUrl(imageUrl);
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, params);
		}
		platform.setPlatformActionListener(callback);
		platform.share(params);
	}
}
