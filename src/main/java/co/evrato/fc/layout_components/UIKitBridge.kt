package co.evrato.fc.layout_components

import com.twitter.sdk.android.core.models.Tweet

interface UIKitBridge {

    /**
     * It defines the action to perform when a Twitter component is clicked.
     * You probably want to open the Twitter app or Web version, or get any of the supported tweets as data.
     * */
    fun onTwitterOpen(tweet: Tweet)

    /**
     * Overload for when only a URL is at hand rather than a Tweet object.
     */
    fun onTwitterOpen(url: String)

    /**
     * It defines the action to perform when an Instagram component is clicked.
     * You probably want to open some in-app Instagram viewer.
     * */
    fun onInstagramOpen(url: String)

    /**
     * Receives an account handle, not a URL, unlike onInstagramOpen.
     */
    fun onInstagramAccountOpen(accountHandle: String)

}
