/*
 * Single-callback interface that CallPhone stores when starting a call.
 */
package com.melderia.xy.videoutil2;

public interface CallListener {

	void onHangUp();
}
