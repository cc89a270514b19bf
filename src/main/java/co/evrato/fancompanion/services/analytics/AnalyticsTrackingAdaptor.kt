package co.evrato.fancompanion.services.analytics

/**
 * Gives each tracker its own wording of an Analytics.Action; null when the tracker has none.
 */
abstract class AnalyticsTrackingAdaptor {
    abstract fun stringValue(action: Analytics.Action): String?
}
