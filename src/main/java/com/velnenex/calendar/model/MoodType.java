/*
 * Holds integer category codes numbered from 1, where TYPE_ALL (3) covers every category.
 */
package com.velnenex.calendar.model;

public class MoodType {
    public static final int TYPE_NORMAL = 1;          //正常
    public static final int TYPE_BABY = 2;          //宝宝相关成长
    public static final int TYPE_ALL = 3;          //全部
}
