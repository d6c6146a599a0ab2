package com.library.util;

/**
 * Base of the apps' file helpers (CacheFileUtils); the helpers define their own static methods.
 */
public class BaseFileUtil {
}
