/*
 * Holds one constant: the image address of a default head icon.
 */
package com.oblatia.message.util;

public class DefaultHeadIconl {
    public static final String XiaoYouZi_Icon = "http://images.example/original//data/5836b91332e85_114_114.png";

}
