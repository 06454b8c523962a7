package com.hyphenate.chat;

import com.hyphenate.EMCallStateChangeListener;
import com.hyphenate.EMCallStateChangeListener.CallState;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate IM SDK's EMCallManager. One call at a time, its state in memory. An
 * outgoing call goes CONNECTING at once; the called peer (the doctor, on another app that is not
 * here) answers only from a test's own call to peerAnswers(), never by itself. The call stays up
 * until endCall().
 */
public class EMCallManager {
    private final List<EMCallStateChangeListener> listeners = new ArrayList<>();
    private CallState callState = CallState.DISCONNECTED;

    public void makeVoiceCall(String username) {
        setCallState(CallState.CONNECTING);
    }

    public void makeVideoCall(String username) {
        setCallState(CallState.CONNECTING);
    }

    /** Test hook: the called peer answers the outgoing call. */
    public void peerAnswers() {
        setCallState(CallState.CONNECTED);
        setCallState(CallState.ACCEPTED);
    }

    /** Answers a ringing incoming call. */
    public void answerCall() {
        setCallState(CallState.ACCEPTED);
    }

    public void endCall() {
        if (callState != CallState.DISCONNECTED) {
            setCallState(CallState.DISCONNECTED);
        }
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    private void setCallState(CallState state) {
        callState = state;
        for (EMCallStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onCallStateChanged(state);
        }
    }
}
