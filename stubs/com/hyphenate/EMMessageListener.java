package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Stand-in for the Hyphenate IM SDK's EMMessageListener: called on the main looper when messages
 * arrive.
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
