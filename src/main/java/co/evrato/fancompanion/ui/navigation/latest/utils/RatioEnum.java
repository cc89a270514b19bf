/*
 * Maps string codes to constants; findByValue checks every constant in turn and falls back to
 * RATIO_VALUE_NO_MEDIA when nothing matches.
 */
package co.evrato.fancompanion.ui.navigation.latest.utils;

public enum RatioEnum {
    RATIO_VALUE_SQUARE("ratio_11"),
    RATIO_VALUE_RECTANGLE_LANDSCAPE("ratio_169"),
    RATIO_VALUE_RECTANGLE_PORTRAIT("ratio_916"),
    RATIO_VALUE_PORTRAIT("ratio_45"),
    RATIO_VALUE_NO_MEDIA("ratio_no");

    String value;

    RatioEnum(String value) {
        this.value = value;
    }

    public static RatioEnum findByValue(String value) {
        for (RatioEnum ratio : RatioEnum.values()) {
            // equals is called on the constant's value, so a null argument simply matches nothing
            // and gets the fallback.
            if (ratio.value.equals(value)) return ratio;
        }
        return RATIO_VALUE_NO_MEDIA;
    }
}
