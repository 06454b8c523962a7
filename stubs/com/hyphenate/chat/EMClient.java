package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for the Hyphenate IM SDK's EMClient. The real SDK needs native libraries and its cloud
 * service; this one runs on the machine: the logged-in user is kept in SharedPreferences (so a
 * restart stays logged in, as with the SDK), conversations and the call in memory. The doctor's
 * side, a message or an answered call, comes only from a test (see EMChatManager, EMCallManager).
 * No password check: the IM accounts live with the IM service, which is not here.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private SharedPreferences prefs;
    private String currentUser;
    private EMChatManager chatManager;
    private EMCallManager callManager;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK: fresh conversations and call, the saved user logged in again. */
    public void init(Context context) {
        prefs = context.getSharedPreferences("hyphenate", Context.MODE_PRIVATE);
        currentUser = prefs.getString("user", null);
        chatManager = new EMChatManager();
        callManager = new EMCallManager();
    }

    public void login(String user, String pwd, EMCallBack callback) {
        setUser(user);
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        callManager.endCall();
        setUser(null);
        callback.onSuccess();
    }

    private void setUser(String user) {
        currentUser = user;
        prefs.edit().putString("user", user).apply();
        chatManager.conversations.clear();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }
}
