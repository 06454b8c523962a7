package com.hyphenate;

/**
 * Stand-in for the Hyphenate IM SDK's EMCallStateChangeListener: told each change of the call state.
 */
public interface EMCallStateChangeListener {

    enum CallState {
        CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED
    }

    void onCallStateChanged(CallState callState);
}
