package com.oblatia.message.ui.msg.tool;

/**
 * 一个工具的消息接收设置：工具 id、名称、图标、排序和是否接收。
 */
public class MsgTool {
    public String toolId = "";
    public String name = "";
    public String icon = "";
    public int orderby = Integer.MAX_VALUE;
    public boolean isOpen = true;
}
