package com.velnenex.calendar.mananger.js.jsevaluator.interfaces;

/**
 * Receives the result of a JavaScript function run by JsControl (on the main thread). The result
 * is the function's return value as a string (JSON for objects/arrays), or "" on failure.
 */
public interface JsCallback {
    void onResult(String result);
}
