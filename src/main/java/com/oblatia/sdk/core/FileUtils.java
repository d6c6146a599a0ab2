package com.oblatia.sdk.core;

public class FileUtils {
}
