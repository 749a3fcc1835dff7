/*
 * Turns a settings JSON object into SettingsData, using the clock to set expiry.
 */
package config

import clock.TimeProvider
import org.json.JSONObject

interface SettingsTransform {
    fun fromJson(timeProvider: TimeProvider, json: JSONObject): SettingsData
}
