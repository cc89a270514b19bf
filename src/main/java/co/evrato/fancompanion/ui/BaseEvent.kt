/*
 * Empty abstract root type that event classes can extend.
 */
package co.evrato.fancompanion.ui

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
abstract class BaseEvent
