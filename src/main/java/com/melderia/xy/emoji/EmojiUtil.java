package com.melderia.xy.emoji;

/**
 * Tells whether a text holds emoji typed from a keyboard. Those lie outside the Basic Multilingual
 * Plane (a surrogate pair in Java), which the server's text columns cannot store; the symbols of
 * the app's own emoji panel (EmojiUtils) are inside it and pass.
 */
public class EmojiUtil {

    public static boolean containsEmoji(String source) {
        for (int i = 0; i < source.length(); i++) {
            if (Character.isSurrogate(source.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
