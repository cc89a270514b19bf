/*
 * Icon edge lengths, before toDP scaling, keyed by size name.
 */
package co.evrato.fc.layout_components.views.components

enum class IconSizeEnum(val value: Int) {
    ICON_MEDIUM    (32),
    ICON_SMALL     (24),
    ICON_LARGE     (48)
}
