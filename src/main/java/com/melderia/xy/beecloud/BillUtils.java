/*
 * Generates time-based order numbers.
 */
package com.melderia.xy.beecloud;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class BillUtils {

    /**
     * 订单号：时间到毫秒 + 3位随机数，共20位数字
     */
    public static String genBillNum() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        // %03d pads the suffix, so 7 becomes "007" and the total stays 20 digits; calls in the
        // same millisecond differ only in this suffix.
        return time + String.format(Locale.CHINA, "%03d", new Random().nextInt(1000));
    }
}
