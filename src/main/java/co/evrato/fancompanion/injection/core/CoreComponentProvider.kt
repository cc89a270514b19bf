/*
 * Lets callers get a CoreComponent without knowing what builds it.
 */
package co.evrato.fancompanion.injection.core

interface CoreComponentProvider {
  fun provideCoreComponent(): CoreComponent
}
