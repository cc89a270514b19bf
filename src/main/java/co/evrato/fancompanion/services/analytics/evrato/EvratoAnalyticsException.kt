/*
 * Signals misuse of EvratoAnalytics, such as a missing base URL.
 */
package co.evrato.fancompanion.services.analytics.evrato

class EvratoAnalyticsException(message: String) : Exception(message)
