package com.melderia.xy.emoji;

import java.util.List;

/**
 * One page of the emoji panel: a name and its symbols.
 */
public class EmojiKind {
    private String name;
    private List<String> emojis;

    public EmojiKind(String name, List<String> emojis) {
        this.name = name;
        this.emojis = emojis;
    }

    public String getName() {
        return name;
    }

    public List<String> getEmojis() {
        return emojis;
    }
}
