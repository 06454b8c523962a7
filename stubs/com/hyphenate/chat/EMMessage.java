package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate IM SDK's EMMessage: text messages only.
 */
public class EMMessage {
    private final String from;
    private final String to;
    private final EMTextMessageBody body;
    boolean unread;

    EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.body = new EMTextMessageBody(text);
    }

    /** A text from the logged-in user to username. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMTextMessageBody getBody() {
        return body;
    }
}
