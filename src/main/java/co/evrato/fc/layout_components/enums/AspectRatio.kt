/*
 * Stores each aspect ratio as height divided by width together with its label and colon-separated
 * form.
 */
package co.evrato.fc.layout_components.enums

enum class AspectRatio(val ratio: Float, val label: String, val constraintDimensionRatio: String) {
    /**
     * 16_9 gives 9/16 = 0.5625. Likewise 4_3 gives 0.75 and 9_16 gives about 1.778.
     */
    RATIO_16_9(0.5625.toFloat(), "16_9", "16:9"),
    RATIO_9_16((16.0 / 9.0).toFloat(), "9_16", "9:16"),
    RATIO_4_3(0.75.toFloat(), "4_3", "4:3"),
    RATIO_4_5(1.25.toFloat(), "4_5", "4:5"),
    RATIO_1_1(1.0.toFloat(), "1_1", "1:1"),
    RATIO_3_4((4.0 / 3.0).toFloat(), "3_4", "3:4"),
    RATIO_NONE(0.0.toFloat(), "none", "0:0");

    companion object {
        /**
         * Null, empty or unmatched labels return RATIO_4_3, not RATIO_NONE.
         */
        fun byLabel(label: String?): AspectRatio {
            for (aspectRatio in AspectRatio.values()) {
                if (label != null && label.isNotEmpty() && aspectRatio.label.contentEquals(label)) {
                    return aspectRatio
                }
            }
            return RATIO_4_3
        }
    }
}
