/*
 * Helpers that turn strings into ints without throwing and order two such strings numerically.
 */
package com.oblatia.pushsdk.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class NumberStringUtils {
    /**
     * 将String 转换为 int ，出现异常时不抛出异常，且返回值为0；
     */
    public static int parseIntSafely(String s) {
        // Null, "", "null" and anything Integer.valueOf rejects, such as "abc" or an overflow like
        // "99999999999", all give 0; "12" gives 12.
        int result = 0;
        try {
            if (s != null) {
                if (s.equals("") || s.equals("null")) {
                    return result;
                } else {
                    result = Integer.valueOf(s);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    /**
     * 按数字由小到大拼接两个字符串，以"_"连接
     */
    public static String joinOrdered(String noReaded, String readed) {
        // When the check passes, the first three characters are cut before parsing, but the cut
        // strings only feed the comparison; the result joins the original arguments.
        String noReadedStr = noReaded != null && noReaded.contains("") ? noReaded.subSequence(3, noReaded
                .length()).toString() : noReaded;
        String readedStr = readed != null && readed.contains("") ? readed.subSequence(3, readed.length())
                .toString() : readed;
        int noReadedInt = NumberStringUtils.parseIntSafely(noReadedStr);
        int readedInt = NumberStringUtils.parseIntSafely(readedStr);
        // E.g. parsed values 7 and 3 return readed + "_" + noReaded; equal values keep the
        // argument order.
        if (noReadedInt > readedInt) {
            return readed + "_" + noReaded;
        }
        return noReaded + "_" + readed;
    }

}
