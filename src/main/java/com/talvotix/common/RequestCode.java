/*
 * Integer request codes 500 to 502, each one distinct so that returned results can be told apart.
 */
package com.talvotix.common;

/**
 * 请求码
 */
public interface RequestCode {

    int PROMOTION_TO_BIND_PHONE = 500;
    //跳转到登陆页面，由于未登陆而导致未能提交评论
    int PROMOTION_TO_LOGIN_BY_COMMIT_COMMENT = 501;
    //跳转到登陆页面，由于未登陆而导致未能点击值得按钮
    int PROMOTION_TO_LOGIN_BY_CLICK_WORTH = 502;
}
