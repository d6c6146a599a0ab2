package com.oblatia.framework.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Pinyin of Chinese text, in capitals and without tones, for searching by pinyin or initials.
 * Other characters are kept as they are (in capitals).
 */
public class PinyinUtils {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** The pinyin of one character (its first reading), or null when it is no Chinese character. */
    private static String pinyinOf(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return readings != null && readings.length > 0 ? readings[0] : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The pinyin of the text, one word per Chinese character, words separated by a space; a run
     * of other characters stays one word. "中国" gives "ZHONG GUO"; null gives "".
     */
    public static String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean inWord = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String pinyin = pinyinOf(c);
            if (pinyin != null) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(pinyin);
                inWord = false;
            } else if (Character.isWhitespace(c)) {
                inWord = false;
            } else {
                if (!inWord && sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(Character.toUpperCase(c));
                inWord = true;
            }
        }
        return sb.toString();
    }

    /** The first letter of each word of {@link #getPinyin}: "中国" gives "ZG"; null gives "". */
    public static String getInitials(String text) {
        StringBuilder sb = new StringBuilder();
        for (String word : getPinyin(text).split(" ")) {
            if (!word.isEmpty()) {
                sb.append(word.charAt(0));
            }
        }
        return sb.toString();
    }
}
