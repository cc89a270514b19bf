/*
 * Provides a process-wide voting authentication provider whose operations do nothing:
 * authenticate, checkCredentials and logOut are empty, hasValidCredentials returns false and
 * externalIdentity is null. Callers get it through getInstance, which keeps one shared instance
 * and rebinds its activity and observer on each call. release clears that shared instance.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato

import android.app.Activity
import co.evrato.fancompanion.manager.RemovableFunctionality
import co.evrato.fancompanion.ui.navigation.vote.VotingTypes

class AuthenticationProvider {
    fun authenticate() {
        // no-op
    }

    fun checkCredentials() {
        // no-op
    }

    fun hasValidCredentials(): Boolean {
        return false
    }

    fun logOut() {
        // no-op
    }

    val externalIdentity: String?
        get() = null

    var context: Activity
    var observer: AuthenticationObserver
    private val urlScheme: String

    constructor(context: Activity, observer: AuthenticationObserver, urlScheme: String) {
        this.context = context
        this.observer = observer
        this.urlScheme = urlScheme
    }

    fun release() {
        // Only the instance currently shared is cleared, so releasing an older instance leaves a
        // newer one in place.
        if (sharedInstance === this) sharedInstance = null
    }

    interface AuthenticationObserver {
        fun onSuccess(result: AuthenticationResult)
        fun onFailure(error: AuthenticationError)
    }

    /**
     * Reports this functionality to RemovableFunctionality as removed, with type none.
     */
    companion object : RemovableFunctionality {
        override val isRemoved: Boolean
            get() = true
        override fun getType(): String = VotingTypes.NONE

        /**
         * Marked volatile so that a write from one thread is visible to the unsynchronized null
         * check in getInstance.
         */
        @Volatile
        private var sharedInstance: AuthenticationProvider? = null

        fun getInstance(
            context: Activity,
            observer: AuthenticationObserver,
            urlScheme: String
        ): AuthenticationProvider {
            // Once created, the instance is reused until release(): context and observer are
            // replaced, but the urlScheme passed in later calls is ignored.
            if (sharedInstance != null) {
                sharedInstance?.context = context
                sharedInstance?.observer = observer
                return sharedInstance as AuthenticationProvider
            }
            return synchronized(this) {
                AuthenticationProvider(context, observer, urlScheme)
                    .also { sharedInstance = it }
            }
        }
    }
}
