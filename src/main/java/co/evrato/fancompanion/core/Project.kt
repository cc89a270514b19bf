package co.evrato.fancompanion.core

/**
 * The main class for project with events and content elements
 */
interface Project {
    /**
     * Initialize a project so that it is available to display
     * @param host the name of the host
     * @param projectId the project id
     * @param callback the {@link ProjectCallback}
     */
    fun init(host: String, projectId: String, callback: ProjectCallback) {
        // The short overload enables both wss and reload (true, true). Implementers only need to
        // provide the five-argument init. The callback is passed through unchanged, so both
        // overloads report through the same ProjectCallback.
        init(
            host, projectId,
            true,true,
            callback
        )
    }

    /**
     * Initialize a project so that it is available to display
     * @param host the name of the host
     * @param projectId the project id
     * @param useWSS whether wss should be used or not
     * @param reload whether the project should reload itself when an update is detected
     * @param callback the {@link ProjectCallback}
     */
    fun init(
        host: String,
        projectId: String,
        useWSS: Boolean,
        reload: Boolean,
        callback: ProjectCallback
    )

    /**
     * Sets whether the reactions should use the secure websocket connection or not
     * @param useWss whether the wss should be used
     */
    fun setWSS(useWss: Boolean)

    /**
     * Sets whether the project should reload itself when an update is detected
     * @param reload whether the app state should be reloaded or not
     */
    fun setReload(reload: Boolean)

    /**
     * Get the server time of the project
     * @return the server timestamp
     */
    val serverTime: Long

    /**
     * Get the id of the Project
     * @return the project id
     */
    val id: String

    /**
     * Get the session id
     * @return the session id
     */
    val sessionId: String

    /**
     * Get the tracker base url
     * @return the tracker base url
     */
    val trackerBaseUrl: String
}
