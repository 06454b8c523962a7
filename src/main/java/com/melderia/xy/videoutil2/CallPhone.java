package com.melderia.xy.videoutil2;

import android.content.Context;
import android.content.Intent;

public class CallPhone {
	/**
	 * Static slots keep only the latest listener; each new call of the same kind replaces the
	 * previous one.
	 */
	public static CallListener listener;
	public static CallListener listenerVideo;

	/**
	 *
	 * @param ctx
	 * @param username 要连接的用户名
	 * @param name 用户的昵称
	 * @param photo 用户的头像URL
	 */
	public static void callVoIPAction(Context ctx, String username, String name, String photo, CallListener listener) {
		CallPhone.listener = listener;
		Intent callAction = new Intent(ctx, VoiceCallActivity.class);
		// Outgoing calls always send isComingCall as false; nickname and avatar URL travel as
		// extras.
		callAction.putExtra("username", username).putExtra("isComingCall", false).putExtra("name",name).putExtra("photo",photo);
		ctx.startActivity(callAction);
	}

	/**
	 *
	 * @param ctx
	 * @param username 要连接的用户名
	 * @param name 用户的昵称
	 * @param photo 用户的头像URL
	 */
	public static void callVoIPVideoAction(Context ctx, String username, String name, String photo, CallListener listener) {
		// Video calls use their own slot, so starting a voice call never overwrites the video
		// listener.
		CallPhone.listenerVideo = listener;
		Intent callAction = new Intent(ctx, VideoCallActivity.class);
		callAction.putExtra("username", username).putExtra("isComingCall", false).putExtra("name",name).putExtra("photo",photo);
		ctx.startActivity(callAction);
	}
}
