// Stand-in for the desugar runtime's ThrowableExtension (Bazel/D8 desugaring support), which no
// registry serves; on this JVM the platform's own printStackTrace does the work.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }
}
