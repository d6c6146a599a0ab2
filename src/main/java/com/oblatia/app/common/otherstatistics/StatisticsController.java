/*
 * Keeps a stack of StatisticsNode objects, with the top at the end of the list, and helpers to
 * push, pop and set data on the top node. Subclasses supply createUrl, sendStatistic and the page
 * code length. reportWithSuffix ties these together by building a URL from the stack and sending
 * it, and does nothing when the stack is empty.
 */
package com.oblatia.app.common.otherstatistics;

import android.content.Context;

import java.util.ArrayList;

public abstract class StatisticsController {

    public static final String EMPTY = "";

    /*
    * 定义一个栈来保存所有的未上报的统计节点
    * */
    protected ArrayList<StatisticsNode> nodes = new ArrayList<StatisticsNode>();


    /**
     * 压入一个节点,这个节点将在上报时参与到url拼装
     */
    public void pushNode(StatisticsNode node) {
        nodes.add(node);
    }


    /**
     * 获取可发送的路径拼装信息,并将可发送的路径拼装信息弹出
     *
     * @return 返回可用于发送的路径拼装信息, 若无可用的,则为null
     */
    public StatisticsNode pollReportableNode() {
        // Removes the top node only when its reportable flag is set; otherwise the node stays and
        // null is returned, as on an empty stack.
        if (nodes.size() == 0) {
            return null;
        }
        StatisticsNode node = nodes.get(nodes.size() - 1);
        if (node.reportable && nodes.remove(node)) {
            return node;
        }
        return null;
    }

    /**
     * 弹出一个节点
     */
    public StatisticsNode pollNode() {
        if (nodes.size() == 0) {
            return null;
        }
        StatisticsNode node = nodes.get(nodes.size() - 1);
        if (nodes.remove(node)) {
            return node;
        }
        return null;
    }


    /**
     * 设置顶部节点的页面后缀
     */
    public void beginPage(String code) {
        setNodeData(code, "", "");
    }

    /**
     * 设置顶部节点的数据,栈为空时使用一个新的节点
     */
    public void setNodeData(String code, String key, String value) {
        // Replaces the top node's whole NodeData, dropping params set earlier, with the given
        // suffix and one key/value entry. On an empty stack the data goes to a new node that is
        // never pushed, so the call has no lasting effect.
        StatisticsNode node = nodes.size() == 0 ? new StatisticsNode("") : peekNode();
        if (null == node) {
            node = new StatisticsNode("");
        }
        node.data = new StatisticsNode.NodeData(code, key, value);
    }

    /**
     * 开始某个带下标的页面计算
     */
    public void beginIndexedPage(String code, int startIndex) {
        code = formatPageCode(code, startIndex, getPageCodeLength());
        beginPage(code);
    }

    public void setNodeDataInt(String code, String key, int value) {
        setNodeData(code, key, String.valueOf(value));
    }


    /**
     * 设置某个带下标的页面节点
     */
    public void setIndexedNodeData(String code, int startIndex, String key, String value) {
        code = formatPageCode(code, startIndex, getPageCodeLength());
        setNodeData(code, key, value);
    }

    public void setIndexedNodeDataInt(String code, int startIndex, String key, int value) {
        setIndexedNodeData(code, startIndex, key, String.valueOf(value));
    }

    public String formatPageCode(String code, int startIndex, int length) {
        // Adds startIndex + 1 to the numeric code, then left-pads with zeros to length digits.
        // Example: code "005000", index 0, length 6 gives 5001 and then "005001". A result longer
        // than length is kept whole, and a non-numeric code throws NumberFormatException.
        int intPageCode = Integer.parseInt(code);
        intPageCode = intPageCode + (startIndex + 1);
        code = String.valueOf(intPageCode);

        StringBuilder pageCodeZero = new StringBuilder();
        for (int k = 0; k <= length - code.length() - 1; k++) {
            pageCodeZero.append("0");
        }
        pageCodeZero.append(code);
        return pageCodeZero.toString();
    }

    /**
     * 执行统计上报
     */
    public void reportStatistics(Context context) {
        reportWithSuffix(context, "");
    }


    /**
     * 执行统计上报
     */
    public void reportWithSuffix(Context context, String suffix) {
        if (nodes.size() <= 0) {
            return;
        }
        String url = createUrl(suffix);
        sendStatistic(context, url);
    }

    protected abstract void sendStatistic(Context context, String url);

    protected abstract String createUrl(String suffix);


    /**
     * 获取stack顶部的节点
     */
    public StatisticsNode peekNode() {
        if (nodes.size() == 0) {
            return null;
        }
        return nodes.get(nodes.size() - 1);
    }

    /**
     * 设置顶部节点的数据
     */
    public void putParam(String key, String value) {
        // No-op on an empty stack; otherwise adds or overwrites a key in the top node's params.
        StatisticsNode node = peekNode();
        if (node != null) {
            node.data.params.put(key, value);
        }
    }

    /**
     * 设置顶部节点的int数据
     */
    public void putIntParam(String key, int value) {
        StatisticsNode node = peekNode();
        if (node != null) {
            node.data.params.put(key, "" + value);
        }
    }

    protected abstract int getPageCodeLength();

}
