package com.oblatia.message.ui.msg.community;

/**
 * Values stored as uitype. Tracking reports 2 and 5 as con_type 1 and all others as 2.
 */
public class CommuntiyNewType {
    //时间条目
    public static final int TYPE_TIME = 1;
    //图片条目
    public static final int TYPE_BIG_IMAGE = 2;
    //无图条目
    public static final int TYPE_NOMAL = 3;
    //最后条目（含无图）
    public static final int TYPE_LAST = 4;
    //含配图的TITTLE CONTENT 样式
    public static final int TYPE_BING_ONE = 5;
}
