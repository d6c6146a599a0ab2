package com.velnenex.calendar.util;

/**
 * Reads the number of a growth entry ("52.5", "52.5cm"); text without a number gives 0.
 */
public class GrowthValueParser {

    public static double parseValue(String text) {
        if (text == null) {
            return 0;
        }
        StringBuilder number = new StringBuilder();
        for (char c : text.trim().toCharArray()) {
            if (Character.isDigit(c) || c == '.') {
                number.append(c);
            } else if (number.length() > 0) {
                break;
            }
        }
        try {
            return number.length() == 0 ? 0 : Double.parseDouble(number.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
