/*
 * Maps string keys to PromoteBuzzerState entries, and the map stays null until something assigns
 * it.
 */
package co.evrato.fancompanion.model

import java.util.HashMap

class PromoteBuzzerPopup {
    var elements: HashMap<String, PromoteBuzzerState>? = null
}
