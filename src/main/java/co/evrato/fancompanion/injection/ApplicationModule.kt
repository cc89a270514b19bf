/*
 * Lets Dagger supply the Application wherever a Context is injected.
 */
package co.evrato.fancompanion.injection

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides

@Module
object ApplicationModule {

  @Provides
  fun provideContext(application: Application): Context = application
}
