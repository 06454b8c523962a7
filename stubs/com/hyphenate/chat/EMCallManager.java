package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallStateChangeListener;
import com.hyphenate.EMCallStateChangeListener.CallState;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate IM SDK's EMCallManager. One call at a time, its state in memory. The
 * called peer is simulated: an outgoing call goes CONNECTING at once, then CONNECTED and ACCEPTED
 * two seconds later on the main looper; it stays up until endCall().
 */
public class EMCallManager {
    private static final long ANSWER_DELAY_MS = 2000;

    private final List<EMCallStateChangeListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CallState callState = CallState.DISCONNECTED;

    private final Runnable peerAnswers = new Runnable() {
        @Override
        public void run() {
            setCallState(CallState.CONNECTED);
            setCallState(CallState.ACCEPTED);
        }
    };

    public void makeVoiceCall(String username) {
        call();
    }

    public void makeVideoCall(String username) {
        call();
    }

    private void call() {
        setCallState(CallState.CONNECTING);
        handler.postDelayed(peerAnswers, ANSWER_DELAY_MS);
    }

    /** Answers a ringing incoming call. */
    public void answerCall() {
        setCallState(CallState.ACCEPTED);
    }

    public void endCall() {
        handler.removeCallbacks(peerAnswers);
        if (callState != CallState.DISCONNECTED) {
            setCallState(CallState.DISCONNECTED);
        }
    }

    public CallState getCallState() {
        return callState;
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
