/*
 * Turns a string into lowercase pinyin without tones, one character at a time. Each character in
 * the range U+4E00 to U+9FA5 is looked up with pinyin4j, and every other character is copied as it
 * is.
 */
package com.zenvivel.dtclock.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
    public static String toPinyin(String cn) {
        // A null input throws here.
        char[] cnC = cn.toCharArray();
        String[] pyStr = new String[cnC.length];
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v.
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        String pinyin = "";
        // A rejected format throws at the first in-range lookup, so only the characters before it
        // are returned; for example, "ab中" would give "ab".
        try {
            for (char aCnC : cnC) {
                String str = Character.toString(aCnC);
                // For example, "中A" becomes "zhongA": the first character is in range and looked
                // up, and the second is copied.
                if (str.matches("[\\u4E00-\\u9FA5]+")) {
                    pyStr = PinyinHelper.toHanyuPinyinStringArray(aCnC, defaultFormat);
                    // For characters with several readings only the first one is kept; one with
                    // no reading in the table is copied unchanged.
                    pinyin += pyStr != null ? pyStr[0] : str;
                } else {
                    pinyin += Character.toString(aCnC);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return pinyin;
    }
}
