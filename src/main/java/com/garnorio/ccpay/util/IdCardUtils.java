package com.garnorio.ccpay.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class IdCardUtils {

    /**
     * One weight per digit for the first 17 positions, plus one extra entry.
     */
    final static int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1 };
    /**
     * Indexed by weighted sum mod 11. The value 88 is the char code of 'X'.
     */
    final static int[] CHECK_CODES = { 1, 0, 88, 9, 8, 7, 6, 5, 4, 3, 2 };
    private static int[] scratchBuffer = new int[18];
    private static String[] PROVINCE_CODES = {
        "11","12","13","14","15","21","22",
        "23","31","32","33","34","35","36","37","41","42","43",
        "44","45","46","50","51","52","53","54","61","62","63",
        "64","65","71","81","82","91" 
    };

    private static HashMap<String, Integer> DAYS_IN_MONTH;
    private static HashMap<String, String> PROVINCE_MAP;

    static {
        DAYS_IN_MONTH = new HashMap<String, Integer>();
        DAYS_IN_MONTH.put("01", 31);
        // February has no fixed length, so its entry is null; callers have to compute leap-year
        // days themselves.
        DAYS_IN_MONTH.put("02", null);
        DAYS_IN_MONTH.put("03", 31);
        DAYS_IN_MONTH.put("04", 30);
        DAYS_IN_MONTH.put("05", 31);
        DAYS_IN_MONTH.put("06", 30);
        DAYS_IN_MONTH.put("07", 31);
        DAYS_IN_MONTH.put("08", 31);
        DAYS_IN_MONTH.put("09", 30);
        DAYS_IN_MONTH.put("10", 31);
        DAYS_IN_MONTH.put("11", 30);
        DAYS_IN_MONTH.put("12", 31);

        PROVINCE_MAP = new HashMap<String, String>();
        // Only the keys matter; every value is null.
        for (String code : PROVINCE_CODES) PROVINCE_MAP.put(code, null);
    }

    /**
     * 从身份证获取年龄
     */
    public static int getAgeFromIdCard(String idCard) {
        int idLen = idCard.length();
        if (idLen == 18) { // 处理 18 位的身份证号码
            // This result is never used, and Long.valueOf throws on a non-digit prefix.
            long tmpInt = Long.valueOf(idCard.substring(0, idLen - 1)) % 2;
            // Digits 7 to 10 hold the birth year and 11 to 14 the birthday (MMdd). The age is the
            // current year minus that year, one less while this year's birthday is still to come.
            String tmpStr = idCard.substring(6, 10);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            String dateStr = sdf.format(new Date());
            int beforeBirthday = new SimpleDateFormat("MMdd").format(new Date()).compareTo(idCard.substring(10, 14)) < 0 ? 1 : 0;
            return Integer.parseInt(dateStr) - Integer.parseInt(tmpStr) - beforeBirthday;
        } else { // 处理 15 位的身份证号码
            // Any length other than 18 is treated as 15 digits: positions 7 to 8 hold the birth
            // year in the 1900s.
            return Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - 1900 - Integer.parseInt(idCard.substring(6, 8));
        }
    }
}
