/*
 * Static helpers for string checks, number formatting and styled TextView text. Most checks rely
 * on isValidString, which rejects null, blank text and the literal text null. The price setters
 * size the yen sign, integer part and decimal point with separate AbsoluteSizeSpans.
 * setBackgroundKeepSize posts a BackgroundSizeLocker so that a new background keeps the view's
 * laid-out size.
 */
package com.syrora.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;

import com.syrora.R;
import com.library.util.LogUtil;
import com.library.util.report.ExceptionReporter;
import com.oblatia.framework.context.AppContextProvider;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtils {
    /**
     * Matches an optional sign followed by zero or more digits, so an empty string and a lone + or
     * - also match.
     */
    static Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");

    public static boolean hasBytes(byte[] bytes) {
        return bytes != null && bytes.length > 0;
    }

    public static boolean isValidString(String text) {
        return text != null && !"".equals(text.trim()) && !"null".equals(text.trim());
    }

    public static boolean isNonZeroValue(double value) {
        // new BigDecimal(double) keeps the exact binary value before cutting toward zero at one
        // decimal, e.g. 0.09 gives 0.0 and false, and 0.15 gives 0.1 and true.
        BigDecimal decimal = new BigDecimal(value);
        decimal = decimal.setScale(1, BigDecimal.ROUND_DOWN);
        Double rounded = Double.valueOf(decimal.toString());
        return rounded / 1.0 != 0.0;
    }

    public static String formatMoney(double value) {
        // DecimalFormat rounds half-even and groups by the default locale, e.g. 1234567.891 gives
        // 1,234,567.89.
        return formatWithPattern(String.valueOf(value), "###,##0.00");
    }

    public static boolean isValidNonZeroString(String text) {
        return !isValidString(text) ? false : !isZeroString(text);
    }

    public static String toOneDecimalString(double value) {
        // Rounding mode 1 is ROUND_DOWN, and value+"" uses Double.toString, so 2.99 gives 2.9 and
        // -2.99 gives -2.9.
        return (new BigDecimal(value + "")).setScale(1, 1).toString();
    }

    public static float parseFloatSafe(String text) {
        if (!isValidString(text)) {
            return 0.0F;
        } else {
            try {
                // Unparsable text is reported through ExceptionReporter and yields 0.0F, the same
                // as invalid input.
                return Float.parseFloat(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Context context = AppContextProvider.getContext();
                ExceptionReporter.reportTryCatchException(context, e);
            } catch (Exception e) {
                e.printStackTrace();
                Context context = AppContextProvider.getContext();
                ExceptionReporter.reportTryCatchException(context, e);
            }

            return 0.0F;
        }
    }

    public static void logBytes(String tag, byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            String content = new String(bytes);
            if (isValidString(content)) {
                LogUtil.log(tag + ":" + content);
            }
        }
    }

    public static String roundOneDecimal(double value) {
        BigDecimal decimal = new BigDecimal(value + "");
        return decimal.setScale(1, 1).toString();
    }

    public static boolean isHttpUrl(String url) {
        // Only the prefix is checked, so https and any other text starting with http pass.
        return !isValidString(url) ? false : url.startsWith("http");
    }

    public static String formatPlain(double value) {
        return formatWithPattern(String.valueOf(value), "####0.00");
    }

    public static boolean isZeroString(String text) {
        if (isValidString(text)) {
            // Dots are dropped and every remaining char must be 0: 0.00 gives true, -0 or a
            // leading space gives false, and a lone dot leaves nothing to check and gives true.
            String digits = text.replace(".", "");

            for(int i = 0; i < digits.length(); ++i) {
                if (digits.charAt(i) != '0') {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    public static boolean isNonZeroNumber(String text) {
        // Gives the same result as isValidNonZeroString; non-numeric text such as abc counts as
        // non-zero.
        return isValidString(text) ? !isZeroString(text) : false;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && collection.size() > 0;
    }

    public static String formatWithPattern(String number, String formatPattern) {
        DecimalFormat decimalFormat = new DecimalFormat(formatPattern);
        // Double.valueOf throws for non-numeric or null input, and nothing here catches it.
        return decimalFormat.format(Double.valueOf(number));
    }

    public static String toShortDecimal(double value) {
        String[] parts = String.valueOf(value).split("\\.");
        if (parts != null && parts.length > 1) {
            // Keeps at most one decimal digit, cut rather than rounded, and drops it when it is 0:
            // 3.75 gives 3.7 and 3.05 gives 3. NaN or Infinity has no dot and gives an empty
            // string.
            return parts[1] != null && parts[1].length() > 0 ? (parts[1].startsWith("0") ? parts[0] : parts[0] + "." + parts[1].substring(0, 1)) : parts[0];
        } else {
            return "";
        }
    }

    public static boolean matchesInteger(String text) {
        try {
            // A null text throws inside matcher, and the catch turns that into false.
            Matcher matcher = pattern.matcher(text);
            return matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setPriceText(TextView textView, String price) {
        Context context = AppContextProvider.getContext();
        // Dimensions are truncated to int pixels; setPriceTextSized then supplies the
        // fh_main_last_price string as the format.
        setPriceTextSized(textView, price, (int) context.getResources().getDimension(R.dimen.px2dp_24),
                (int) context.getResources().getDimension(R.dimen.px2dp_28),
                (int) context.getResources().getDimension(R.dimen.px2dp_36),
                (int) context.getResources().getDimension(R.dimen.px2dp_24));
    }

    public static void setPriceTextSized(TextView textView, String price, int symbolSize, int pointSize, int integerSize, int textSize) {
        Context context = AppContextProvider.getContext();
        String format = context.getResources().getString(R.string.fh_main_last_price);
        setFormattedPriceText(textView, price, symbolSize, pointSize, integerSize, textSize, format);
    }

    public static void setFormattedPriceText(TextView textView, String price, int symbolSize, int pointSize, int integerSize, int textSize, String format) {
        // The base size is set first, so any character without a span, such as the digits after
        // the point, uses textSize in pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (isValidString(price)) {
            textView.setVisibility(View.VISIBLE);
            if (isValidString(format)) {
                // The yen-sign and dot checks below run on the formatted text, not on the raw
                // price.
                price = String.format(format, price);
            }

            SpannableString spannable = new SpannableString(price);
            int start = 0;
            if (price.startsWith("\u00a5")) {
                AbsoluteSizeSpan symbolSpan = new AbsoluteSizeSpan(symbolSize);
                spannable.setSpan(symbolSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = 1;
            }

            // For the text ¥12.50, the sign gets symbolSize, 12 gets integerSize, the dot gets
            // pointSize and 50 keeps textSize. Without a dot, everything after the sign gets
            // integerSize.
            if (price.contains(".")) {
                int pointIndex = price.indexOf(".");
                spannable.setSpan(new AbsoluteSizeSpan(integerSize), start, pointIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(pointSize), pointIndex, pointIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannable);
            } else {
                spannable.setSpan(new AbsoluteSizeSpan(integerSize), start, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannable);
            }
        } else {
            // INVISIBLE keeps the view's space and leaves its previous text in place.
            textView.setVisibility(View.INVISIBLE);
        }

    }

    public static void setBackgroundKeepSize(TextView backgroundView, int res) {
        // The background is cleared first, then the locker is posted to the view's queue so it
        // reads the size after this change is processed.
        backgroundView.setBackground(null);
        BackgroundSizeLocker locker = new BackgroundSizeLocker(backgroundView, res);
        backgroundView.post(locker);
    }

    public static double divideAndFormat(double dividend, int divisor, String formatPattern) {
        if (!isValidString(formatPattern)) {
            return 0.0;
        } else {
            double result = 0.0;

            try {
                // A zero divisor or any format or parse error leaves 0.0. For example, 10/3 with
                // 0.00 gives 3.33, but #,##0.00 on 1234.5 yields 1,234.50, which parseDouble
                // rejects.
                if (divisor != 0) {
                    DecimalFormat decimalFormat = new DecimalFormat(formatPattern);
                    double quotient = dividend / divisor;
                    result = Double.parseDouble(decimalFormat.format(quotient));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    public static SpannableStringBuilder highlightMatches(String text, String regex, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The regex is compiled on each call, and a bad pattern throws PatternSyntaxException to
        // the caller; each match gets its own color span.
        Pattern highlightPattern = Pattern.compile(regex);
        Matcher matcher = highlightPattern.matcher(text);

        while(matcher.find()) {
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    public static void setDigitSizeSpan(TextView textView, String text, int textSize, int digitSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (isValidString(text)) {
            SpannableString spannable = new SpannableString(text);

            for(int i = 0; i < text.length(); ++i) {
                char ch = text.charAt(i);
                // Each digit or dot gets its own span while other characters keep textSize;
                // invalid text leaves the existing text unchanged.
                if (ch >= '0' && ch <= '9' || ch == '.') {
                    AbsoluteSizeSpan span = new AbsoluteSizeSpan(digitSize);
                    spannable.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            textView.setText(spannable);
        }

    }
}
