/*
 * Validates Chinese resident ID numbers. A 15-digit number only needs a valid birth date. An
 * 18-digit one also needs its last character to match a check character computed from the first 17
 * digits.
 */
package com.melderia.xy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号校验（18位含校验码，及旧的15位）
 */
public class IdcardUtils {
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    public static boolean validateCard(String idcard) {
        if (idcard == null) {
            return false;
        }
        // Trim and uppercasing let a lowercase x check character pass.
        String card = idcard.trim().toUpperCase();
        if (card.matches("\\d{15}")) {
            // The 15-digit form has a two-digit birth year, so "19" is prefixed, e.g. "800101" is
            // checked as "19800101".
            return validDate("19" + card.substring(6, 12));
        }
        // Positions 6 to 13 hold the birth date, which must be real and not in the future.
        if (!card.matches("\\d{17}[\\dX]") || !validDate(card.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHT[i];
        }
        // The weighted sum modulo 11 indexes CHECK, e.g. a remainder of 2 expects 'X'.
        return CHECK.charAt(sum % 11) == card.charAt(17);
    }

    private static boolean validDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible days such as February 30 instead of rolling them
        // over.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
