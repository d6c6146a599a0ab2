/*
 * Holds the list of templates that init stores and findAvailableTemplate searches.
 */
package com.oblatia.framework.ui.webview.template

class TemplateConfig {
    var templates:MutableList<TemplateItem> = mutableListOf()

    fun addTemplate(item: TemplateItem): TemplateConfig {
        if (!templates.contains(item)) {
            templates.add(item)
        }
        return this
    }

}
