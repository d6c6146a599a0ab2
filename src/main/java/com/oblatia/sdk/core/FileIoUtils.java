package com.oblatia.sdk.core;

/**
 * File reading and writing; see {@link FileUtils}.
 */
public class FileIoUtils extends FileUtils {
}
