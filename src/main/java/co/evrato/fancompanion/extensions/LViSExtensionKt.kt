/*
 * Maps an lvis element to the app's three-way ElementState by checking its concrete type and
 * state; any unmatched type or state counts as OPENED.
 */
@file:JvmName("LViSExtensionKt")

package co.evrato.fancompanion.extensions

import co.evrato.fancompanion.core.model.ElementState
import uk.co.evrato.lvis.model.elements.Data
import uk.co.evrato.lvis.model.elements.RegularPoll
import uk.co.evrato.lvis.model.elements.base.Diametric
import uk.co.evrato.lvis.model.elements.base.Element
import uk.co.evrato.lvis.model.elements.base.Quiz

fun Element.elementState(): ElementState = when {
    // Checked before the stopped cases, so a revealed quiz reports REVEALED, not CLOSED.
    this is Quiz && this.state == Quiz.State.Revealed -> ElementState.REVEALED
    this is Data && this.state == Data.State.Stopped ||
    this is RegularPoll && this.state == RegularPoll.State.Stopped ||
    this is Diametric && this.state == Diametric.State.Stopped ||
    this is Quiz && this.state == Quiz.State.Stopped -> ElementState.CLOSED
    else -> ElementState.OPENED
}
