package com.velnenex.ui.legacy;

/**
 * 应该废弃
 */
@Deprecated
public class DeprecatedPlaceholder {
}
