/*
 * Callbacks a screen implements: onUpdate receives the config when Hqpp applies, onResume when it
 * stops applying.
 */
package com.oblatia.common

interface HqppUi<T> where T : JsonConfigHolder {
    fun onUpdate(config: T)
    fun onResume()
}
