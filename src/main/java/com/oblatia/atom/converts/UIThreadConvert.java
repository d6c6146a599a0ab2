/*
 * Declares a conversion hook with the same signature as TaskConvert's convert method.
 */
package com.oblatia.atom.converts;

import com.oblatia.atom.AtomCall;
import com.oblatia.atom.AtomMethod;

public interface UIThreadConvert {
    Object convert(AtomCall m, AtomMethod method, Class returnType);
}
