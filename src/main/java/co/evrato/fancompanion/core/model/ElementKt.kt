package co.evrato.fancompanion.core.model
