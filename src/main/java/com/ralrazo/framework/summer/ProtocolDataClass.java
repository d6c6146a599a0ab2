package com.ralrazo.framework.summer;

/**
 * Writes the tables of com.ralrazo.framework.summer.data: one class per name, holding one
 * string in the static field "value" (a key, or an implementation's class name).
 */
public class ProtocolDataClass {

    public static final String PACKAGE = "com.ralrazo.framework.summer.data";

    public static String getClassNameForPackage(String simpleName) {
        return PACKAGE + "." + simpleName;
    }

    public String generateMiddleClass(String simpleName, String value) {
        StringBuilder sb = new StringBuilder();
        sb.append("package ").append(PACKAGE).append(";\n\n");
        sb.append("public class ").append(simpleName).append(" {\n");
        sb.append("    public static String value = \"").append(value).append("\";\n");
        sb.append("}\n");
        return sb.toString();
    }
}
