package com.melderia.xy.emoji;

import java.util.List;

/**
 * One page of the emoji panel: its symbols.
 */
public class EmojiKind {
    private List<String> emojis;

    public EmojiKind(List<String> emojis) {
        this.emojis = emojis;
    }

    public List<String> getEmojis() {
        return emojis;
    }
}
