package com.melderia.xy.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 环信帮助类: the app's one entry to the IM SDK for start-up, login, logout and the unread count.
 */
public class ChatHelp {
    private static final ChatHelp instance = new ChatHelp();

    public static ChatHelp getInstance() {
        return instance;
    }

    /**
     * 初始化环信, once from MyApplication.onCreate.
     */
    public void init(Context context) {
        EMClient.getInstance().init(context);
    }

    /**
     * 登录环信 (user: Constants.HXNAME + userid)
     */
    public void login(String user, String pwd, EMCallBack callBack) {
        EMClient.getInstance().login(user, pwd, callBack);
    }

    /**
     * 退出环信
     */
    public void logout(boolean unbindToken, EMCallBack callBack) {
        EMClient.getInstance().logout(unbindToken, callBack);
    }

    /**
     * 未读消息数
     */
    public int getUnreadMessageCount() {
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }
}
