package support

import clock.TimeProvider
import config.SettingsData
import config.SettingsTransform
import org.json.JSONObject

/** Reads the settings version and cache duration (3600 s when absent); they expire after that duration. */
class VersionedTransform(@JvmField val kind: Int) : SettingsTransform {
    override fun fromJson(timeProvider: TimeProvider, json: JSONObject): SettingsData {
        val cacheDuration = json.optInt("cache_duration", 3600)
        val expiresAt = timeProvider.currentTimeMillis() + cacheDuration * 1000L
        return SettingsData(json.getInt("settings_version"), cacheDuration, expiresAt)
    }
}
