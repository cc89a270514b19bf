/*
 * Runtime-retained Dagger scope for bindings shared within one activity's injector.
 */
package co.evrato.fancompanion.injection

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
