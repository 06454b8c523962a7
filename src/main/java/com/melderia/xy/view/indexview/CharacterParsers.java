package com.melderia.xy.view.indexview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns Chinese text into pinyin (lower case, no tones) with pinyin4j. 长 and 重 take their
 * place-name readings (长沙, 重庆), any other polyphone its first reading; characters that are not
 * Chinese are kept as they are.
 */
public class CharacterParsers {
    private static CharacterParsers instance;
    private static final Map<Character, String> PLACE_READINGS = new HashMap<Character, String>();

    static {
        PLACE_READINGS.put('长', "chang");
        PLACE_READINGS.put('重', "chong");
    }

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParsers() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized CharacterParsers getInstance() {
        if (instance == null) {
            instance = new CharacterParsers();
        }
        return instance;
    }

    public String getSellingWithPolyphone(String chinese) {
        StringBuilder pinyin = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            if (PLACE_READINGS.containsKey(c)) {
                pinyin.append(PLACE_READINGS.get(c));
                continue;
            }
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The format above is a valid combination.
            }
            pinyin.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0]);
        }
        return pinyin.toString();
    }
}
