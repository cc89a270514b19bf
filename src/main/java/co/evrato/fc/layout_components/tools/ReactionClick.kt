package co.evrato.fc.layout_components.tools

import android.view.View

/**
 * Called with the tapped icon, whether the reaction is now set, and the reaction's name.
 */
typealias ReactionClick = (view: View, reacted: Boolean, reactionName: String) -> Unit
