package com.oblatia.framework.ui.http;

/**
 * 用来做为占位
 */
class EmptyHttpPlaceholder {
}
