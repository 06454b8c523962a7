package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hyphenate IM SDK's EMChatManager. Conversations are kept in memory, one per
 * peer. The peer (the doctor) is another person on another app, which is not here: a message from
 * the doctor comes only from a test's own call to receiveMessage(), never by itself.
 */
public class EMChatManager {
    final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new ArrayList<>();

    /** Creates the conversation on first use. */
    public EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo()).appendMessage(message);
    }

    /** Test hook: a text from the peer {@code from} to the logged-in user arrives, unread, and is handed to the listeners. */
    public void receiveMessage(String from, String text) {
        EMMessage message = new EMMessage(from, EMClient.getInstance().getCurrentUser(), text);
        message.unread = true;
        getConversation(from).appendMessage(message);
        for (EMMessageListener listener : new ArrayList<>(listeners)) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }
}
