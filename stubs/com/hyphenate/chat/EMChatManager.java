package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hyphenate IM SDK's EMChatManager. Conversations are kept in memory, one per
 * peer. The peer is simulated: one second after each sent text it replies REPLY, which is added
 * to the conversation unread and handed to the message listeners on the main looper.
 */
public class EMChatManager {
    public static final String REPLY = "已收到您的消息";
    private static final long REPLY_DELAY_MS = 1000;

    final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Creates the conversation on first use. */
    public EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public void sendMessage(final EMMessage message) {
        getConversation(message.getTo()).appendMessage(message);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EMMessage reply = new EMMessage(message.getTo(), message.getFrom(), REPLY);
                reply.unread = true;
                getConversation(reply.getFrom()).appendMessage(reply);
                for (EMMessageListener listener : new ArrayList<>(listeners)) {
                    listener.onMessageReceived(Collections.singletonList(reply));
                }
            }
        }, REPLY_DELAY_MS);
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
