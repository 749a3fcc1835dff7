/*
 * Parsed settings: version, cache lifetime in seconds, and absolute expiry in milliseconds.
 */
package config

class SettingsData(val settingsVersion: Int, val cacheDurationSeconds: Int, val expiresAtMillis: Long)
