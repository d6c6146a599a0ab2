/*
 * Stand-in for the OPPO push SDK's subscribe result (alias/tag), which no registry serves.
 */
package com.coloros.mcssdk.mode;

public class SubscribeResult {
    private String content;

    public SubscribeResult() {
    }

    public SubscribeResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "SubscribeResult{content=" + content + "}";
    }
}
