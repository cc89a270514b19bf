/*
 * Holds the listener and both topics of a popup request together as one value.
 */
package co.evrato.fancompanion.ui.topics

import co.evrato.fancompanion.ui.topics.model.Topic

data class TimezoneData(val checkCompletedListener: TimeZonesHelper.CheckCompletedListener,
                        val currentTimezoneTopic: Topic?,
                        val lastKnownTimezoneTopic: Topic?)
