/*
 * Mutable holder for four integer padding values: left, right, top and bottom.
 */
package co.evrato.fancompanion.ui.navigation.participants

public class PaddingsModel(
    public var leftPadding: Int,
    public var rightPadding: Int,
    public var topPadding: Int,
    public var bottomPadding: Int,
)
