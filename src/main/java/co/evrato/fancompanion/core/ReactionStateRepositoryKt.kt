package co.evrato.fancompanion.core
