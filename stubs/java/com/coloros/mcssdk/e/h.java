/*
 * Stand-in for the OPPO push SDK's sub-account value (alias/tag, obfuscated name), which no
 * registry serves.
 */
package com.coloros.mcssdk.e;

public class h {
    private String content;

    public h() {
    }

    public h(String content) {
        this.content = content;
    }

    /** getContent */
    public String b() {
        return content;
    }

    @Override
    public String toString() {
        return "SubscribeResult{content=" + content + "}";
    }
}
