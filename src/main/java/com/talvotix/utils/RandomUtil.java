/*
 * Builds random alphanumeric strings from a 62-character pool, and cuts the first or last three
 * characters out of a string. Each random call creates its own java.util.Random.
 */
package com.talvotix.utils;

import com.library.util.CollectionUtil;

import java.util.Random;

/**
 * 随机工具类
 *
 */

public class RandomUtil {
    /**
     * 生成6位随机字符串
     */
    public static String getRandom(){
        String generateRandom="";
        Random random = new Random();
        String sources="1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        for (int j=0;j<6;j++){
            // nextInt(62) returns 0..61, so substring(index, index + 1) always takes exactly one
            // in-range character.
            int index=random.nextInt(sources.length());
            generateRandom=generateRandom+sources.substring(index,index+1);
        }
        return generateRandom;
    }

    /**
     * A digit of zero or less returns the empty string, because the loop body never runs.
     */
    public static String getRandom(int digit){
        String generateRandom="";
        Random random = new Random();
        String sources="1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        for (int j=0;j<digit;j++){
            int index=random.nextInt(sources.length());
            generateRandom=generateRandom+sources.substring(index,index+1);
        }
        return generateRandom;
    }

    /**
     * 获取字符串的后三位
     */
    public static String getString3End(String str){
        // "abcdef" gives "def". A string of exactly three characters comes back whole, and a
        // shorter or empty one gives the empty string.
        String s = "";
        if (CollectionUtil.hasText(str)){
            int length = str.length();
            if (length > 3){
                s = str.substring(length - 3);
            } else if (str.length() == 3){//三位以内
                s = str;
            } else {//不合法
                s = "";
            }
        }
        return s;
    }

    /**
     * 获取字符串的前三位
     */
    public static String getString3Start(String str) {
        // "abcdef" gives "abc". As with getString3End, any input shorter than three characters
        // yields the empty string.
        String s = "";
        if (CollectionUtil.hasText(str)) {
            if (str.length() > 3) {
                s = str.substring(0, 3);
            } else if (str.length() == 3) {//三位以内
                s = str;
            } else {//不合法
                s = "";
            }
        }
        return s;
    }
}
