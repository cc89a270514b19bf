package co.evrato.fancompanion.core

/**
 * The callback for project initialisation result
 */
interface ProjectCallback {
    /**
     * called when initialisation was successful
     * @param result the initialisation result
     */
    fun onSuccess(result: Any)

    /**
     * called when initialisation failed
     * @param reason the failure reason
     */
    fun onFailure(reason: String?)
}
