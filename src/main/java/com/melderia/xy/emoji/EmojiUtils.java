package com.melderia.xy.emoji;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The kinds shown in the emoji panel. Every symbol is a single BMP character, so
 * EmojiUtil.containsEmoji lets it through.
 */
public class EmojiUtils {

    private static final String COMMON = "☺☹☀☁☂☃☕⚽⚾⛄⛅✈✉✊✋✌✏✔✖❄❤★☆♥♪☎⌚";

    public static List<EmojiKind> getEmojiKinds() {
        List<EmojiKind> kinds = new ArrayList<>();
        kinds.add(new EmojiKind(Arrays.asList(COMMON.split("(?!^)"))));
        return kinds;
    }
}
