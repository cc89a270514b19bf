/*
 * Resolves a media label to its type. Anything unrecognised maps to NONE.
 */
package co.evrato.fc.layout_components.enums

enum class MediaType(var label: String) {
    GALLERY("gallery"),
    IMAGE("image"),
    VIDEO("video"),
    NONE("");

    companion object {

        /**
         * A null or empty label skips every comparison, so it never matches NONE's empty label
         * directly but still returns NONE.
         */
        fun byLabel(label: String?): MediaType {
            for (type in MediaType.values()) {
                if (label != null && label.isNotEmpty() && type.label.contentEquals(label)) {
                    return type
                }
            }
            return NONE
        }
    }
}
