/*
 * Declares a hook that converts a call and its AtomMethod into a value for the requested return
 * type.
 */
package com.oblatia.atom.converts;

import com.oblatia.atom.AtomCall;
import com.oblatia.atom.AtomMethod;

public interface TaskConvert {

    /**
     * 转换返回值,用户自己可实现
     */
    Object convert(AtomCall m, AtomMethod method, Class returnType);
}
