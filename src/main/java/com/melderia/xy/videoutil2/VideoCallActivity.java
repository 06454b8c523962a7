/*
 * Video call screen: dials with makeVideoCall and reports hang-up to CallPhone.listenerVideo.
 */
package com.melderia.xy.videoutil2;

import com.hyphenate.chat.EMClient;

/**
 * 视频通话（CallPhone.callVoIPVideoAction），挂断回调 CallPhone.listenerVideo
 */
public class VideoCallActivity extends CallActivity {

    @Override
    protected void makeCall(String username) {
        // Only outgoing calls use this; incoming calls are answered in CallActivity.initData.
        EMClient.getInstance().callManager().makeVideoCall(username);
    }

    @Override
    protected CallListener getCallListener() {
        return CallPhone.listenerVideo;
    }
}
