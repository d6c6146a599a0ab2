/*
 * Contract for config stored as project, group and key JSONObjects: contains* check presence at
 * each level, get reads a project or group, put* write them.
 */
package com.oblatia.framework.ui.configcenter

import org.json.JSONObject

interface IConfigStore {

    fun contains(project: String?): Boolean

    fun containsGroup(project: String?, group: String?): Boolean

    fun containsKey(project: String?, group: String?, key: String?): Boolean

    fun get(project: String?): JSONObject?

    fun get(project: String?, group: String?): JSONObject?

    fun putGroup(project: String?, group: String?, data: JSONObject?)

    fun putProject(project: String?, data: JSONObject?)
}
