/*
 * Bundles a top-bar config with a bottom-bar config in one value.
 */
package com.oblatia.common

class TopBottomConfig(val topConfig: HqppTopConfig, val bottomConfig: HqppBottomConfig)
