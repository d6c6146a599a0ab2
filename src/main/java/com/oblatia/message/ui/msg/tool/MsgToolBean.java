package com.oblatia.message.ui.msg.tool;

import java.io.Serializable;

/**
 * 一个小工具的通知设置：通知类型（1 接收，0 拒收）、名称、图标和排序。
 */
public class MsgToolBean implements Serializable {
    public Integer notify_type;
    public String name;
    public String icon;
    public Integer orderby;
}
