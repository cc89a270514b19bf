/*
 * Contract for turning a JSON payload into a list of Tab objects.
 */
package co.evrato.fancompanion.lvis.tabs

import co.evrato.fancompanion.model.apimodels.Tab

import com.google.gson.JsonObject

interface TabFactory {
    fun create(data: JsonObject): List<Tab>
}
