/*
 * Holds one stack entry: a code, a reportable flag checked by pollReportableNode, and NodeData
 * with a suffix and string params that createUrl joins into the path and query.
 */
package com.oblatia.app.common.otherstatistics;

import java.util.HashMap;

public class StatisticsNode {
    /*
    * 页面的标识符
    * */
    public String code = "";

    /* 是否可以上报 */
    public boolean reportable = true;

    /*
    * 节点数据
    * */
    public NodeData data;

    public StatisticsNode(String code) {
        this.code = code;
        // data is never null after construction, though its suffix starts as null.
        data = new NodeData();
    }


    public static class NodeData {
        public String suffix;
        public HashMap<String, String> params = new HashMap<String, String>();

        public NodeData() {

        }

        public NodeData(String suffix, String key, String value) {
            this.suffix = suffix;
            params.put(key, value);
        }
    }
}
