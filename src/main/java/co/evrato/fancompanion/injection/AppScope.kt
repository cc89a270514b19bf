package co.evrato.fancompanion.injection

import javax.inject.Scope

/**
 * Scope of AppComponent, which lives as long as the application.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
