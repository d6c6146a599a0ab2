package com.oblatia.message.ui.msg.dynamicfollow;

/**
 * 我与他的关注状态
 */
public class DyanmicFollowStatus {
    //无关注
    public static final int NOATTENTION = 0;
    //关注了他
    public static final int ATTENTION = 1;
    //关注了我
    public static final int ATTENTION_ME = 2;
    //我被他拉黑了
    public static final int BACKLIST = 3;
    //相互关注
    public static final int ATTENTION_MUTUAL = 4;
    //他被我拉黑了
    public static final int FOR_BACKLIST = 5;

    //状态已修改
    public static final int EDITOR = 6;


}
