package defaults

import clock.TimeProvider
import config.SettingsData
import config.SettingsTransform
import org.json.JSONObject

/** Ignores the JSON and gives the default settings: version 0, cached for an hour. */
class FallbackTransform(@JvmField val kind: Int) : SettingsTransform {
    override fun fromJson(timeProvider: TimeProvider, json: JSONObject): SettingsData {
        return SettingsData(0, 3600, timeProvider.currentTimeMillis() + 3600 * 1000L)
    }
}
