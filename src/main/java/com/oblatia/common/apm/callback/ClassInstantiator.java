/*
 * Creates an object from a fully qualified class name through reflection, using the class's
 * no-argument constructor.
 */
package com.oblatia.common.apm.callback;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class ClassInstantiator {
    public static Object newInstance2(String className) {
        Object obj = null;
        try {
            Class<?> clzz = Class.forName(className);
            obj = clzz.newInstance();
        } catch (ClassNotFoundException e) {
            ThrowableExtension.printStackTrace(e);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Null when the class is missing or construction fails; the exception is only printed.
        return obj;
    }
}
