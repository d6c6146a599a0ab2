package com.velnenex.calendar.mananger.js.jsevaluator.callback;

/**
 * Same callback as jsevaluator.interfaces.JsCallback (older package name used by some callers).
 */
public interface JsCallback extends com.velnenex.calendar.mananger.js.jsevaluator.interfaces.JsCallback {
}
