/*
 * Stand-in for the OPPO push SDK's push callback (obfuscated name), which no registry serves.
 */
package com.coloros.mcssdk.d;

import com.coloros.mcssdk.mode.SubscribeResult;

import java.util.List;

public interface c {
    void a(int code, String regId);

    void a(int code);

    void a(int code, List<SubscribeResult> aliases);

    void b(int code, List<SubscribeResult> aliases);

    void c(int code, List<SubscribeResult> aliases);

    void d(int code, List<SubscribeResult> list);

    void e(int code, List<SubscribeResult> list);

    void f(int code, List<SubscribeResult> list);

    void g(int code, List<SubscribeResult> tags);

    void h(int code, List<SubscribeResult> tags);

    void i(int code, List<SubscribeResult> tags);

    void a(int code, int status);

    void b(int code, String pushTime);

    void b(int code, int status);
}
