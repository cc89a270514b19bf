/*
 * Memberless marker type that lets CardModel hold any implementing element data.
 */
package co.evrato.fc.layout_components.models

interface BaseDataModel
