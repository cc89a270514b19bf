/*
 * Mutable record of a shown flag and a click timestamp.
 */
package co.evrato.fancompanion.model

class PromoteBuzzerState(isShowed: Boolean, timeStampClicked: Long) {
    var isShowed = false
    var timeStampClicked: Long = 0

    /**
     * Copies the constructor arguments over the false and zero defaults declared above.
     */
    init {
        this.isShowed = isShowed
        this.timeStampClicked = timeStampClicked
    }
}
