/*
 * Voice call screen: dials with makeVoiceCall and reports hang-up to CallPhone.listener.
 */
package com.melderia.xy.videoutil2;

import com.hyphenate.chat.EMClient;

/**
 * 语音通话（CallPhone.callVoIPAction），挂断回调 CallPhone.listener
 */
public class VoiceCallActivity extends CallActivity {

    @Override
    protected void makeCall(String username) {
        // Called only when the intent is not an incoming call.
        EMClient.getInstance().callManager().makeVoiceCall(username);
    }

    @Override
    protected CallListener getCallListener() {
        return CallPhone.listener;
    }
}
