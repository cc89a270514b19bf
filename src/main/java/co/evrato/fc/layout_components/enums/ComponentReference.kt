/*
 * Ties layout component identifiers to the string labels used to refer to them. All nineteen
 * labels are distinct, so a label lookup has at most one match. Any label that matches no entry
 * resolves to SPACER. This means a misspelt or unsupported component reference produces a spacer
 * instead of an error.
 */
package co.evrato.fc.layout_components.enums

enum class ComponentReference(val label: String) {
    TITLE_LABEL("title_label_component"),
    ELEMENT_TYPE_ICON("element_type_icon_component"),
    ELEMENT_TYPE_ICON_MEDIUM("element_type_icon_medium_component"),
    ELEMENT_TYPE_ICON_SMALL("element_type_icon_small_component"),
    ELEMENT_TYPE_LABEL("element_type_label_component"),
    ELEMENT_MEDIA_COMPONENT("element_media_component"),
    DATE_LABEL("date_label_component"),
    STATE_LABEL("state_label_component"),
    REACTIONS("reactions_component"),
    SHARE("share_component"),
    GUIDANCE("guidance_label_component"),
    GUIDANCE_OVERLAY("guidance_overlay_component"),
    SOCIAL_HEADER("social_header_component"),
    SOCIAL_CAPTION("social_caption_component"),
    PAGING_INDICATOR("paging_indicator_component"),
    TEXT_BUTTON_PRIMARY("primary_button_component"),
    TEXT_BUTTON_SECONDARY("secondary_button_component"),
    AD_BANNER("ad_banner_component"),
    /**
     * SPACER doubles as the fallback returned by byLabel.
     */
    SPACER("spacer_component");

    companion object {
        /**
         * The match is exact and case-sensitive, so "Share_Component" returns SPACER.
         */
        fun byLabel(label: String): ComponentReference {
            for (component in values()) {
                if (component.label.contentEquals(label)) {
                    return component
                }
            }
            return SPACER
        }
    }
}
