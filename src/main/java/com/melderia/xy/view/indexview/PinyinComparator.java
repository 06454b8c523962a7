package com.melderia.xy.view.indexview;

import java.util.Comparator;

/**
 * Orders the city list by letter A–Z with "#" after all letters, then by the names' pinyin.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byLetter = o1.getSortLetters().compareTo(o2.getSortLetters());
        if (byLetter != 0) {
            return byLetter;
        }
        CharacterParsers parser = CharacterParsers.getInstance();
        return parser.getSellingWithPolyphone(o1.getName()).compareTo(parser.getSellingWithPolyphone(o2.getName()));
    }
}
