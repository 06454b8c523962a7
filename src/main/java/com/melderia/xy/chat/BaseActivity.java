/*
 * Common superclass over EaseBaseActivity; its onCreate override only delegates to the parent and
 * adds nothing.
 */
package com.melderia.xy.chat;

import android.os.Bundle;

import com.hyphenate.easeui.ui.EaseBaseActivity;

/**
 * 基类
 *
 */
public class BaseActivity extends EaseBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
