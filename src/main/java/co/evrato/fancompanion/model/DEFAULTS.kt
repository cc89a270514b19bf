package co.evrato.fancompanion.model

/**
 * Compile-time constant, so uses are inlined; changing it means recompiling the callers.
 */
object DEFAULTS {
    // default value for number of item per page
    const val DEFAULT_PAGE_LIMIT = 20
}
