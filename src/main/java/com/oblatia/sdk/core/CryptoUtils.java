package com.oblatia.sdk.core;

public class CryptoUtils {
}
