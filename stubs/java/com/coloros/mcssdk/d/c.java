/*
 * Stand-in for the OPPO push SDK's push callback (obfuscated name), which no registry serves.
 */
package com.coloros.mcssdk.d;

import com.coloros.mcssdk.e.h;

import java.util.List;

public interface c {
    void a(int code, String regId);

    void a(int code);

    void a(int code, List<h> aliases);

    void b(int code, List<h> aliases);

    void c(int code, List<h> aliases);

    void d(int code, List<h> list);

    void e(int code, List<h> list);

    void f(int code, List<h> list);

    void g(int code, List<h> tags);

    void h(int code, List<h> tags);

    void i(int code, List<h> tags);

    void a(int code, int status);

    void b(int code, String pushTime);

    void b(int code, int status);
}
