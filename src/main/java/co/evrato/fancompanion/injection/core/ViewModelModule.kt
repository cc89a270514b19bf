/*
 * Binds DaggerViewModelFactory as the ViewModelProvider.Factory that callers receive. Registers
 * four ViewModels into a multibound map, each keyed by its own class through ViewModelKey. Each
 * entry only maps an injectable concrete class to ViewModel. Making another ViewModel available
 * through this map means adding one more such entry.
 */
package co.evrato.fancompanion.injection.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.evrato.fancompanion.injection.DaggerViewModelFactory
import co.evrato.fancompanion.ui.navigation.FeedViewModel
import co.evrato.fancompanion.ui.navigation.latest.elements.ArticleViewModel
import co.evrato.fancompanion.ui.navigation.participants.ParticipantsViewModel
import co.evrato.fancompanion.ui.navigation.promotional.PromotionalViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    @Binds
    abstract fun bindViewModelFactory(viewModelFactory: DaggerViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(ArticleViewModel::class)
    abstract fun bindArticleViewModel(articleViewModel: ArticleViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ParticipantsViewModel::class)
    abstract fun bindParticipantsViewModel(participantsViewModel: ParticipantsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PromotionalViewModel::class)
    abstract fun bindPromotionalViewModel(promotionalViewModel: PromotionalViewModel): ViewModel

    /**
     * The map key is FeedViewModel::class, and the key decides the lookup, whatever the method is
     * named.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FeedViewModel::class)
    abstract fun bindLatestViewModel(feedViewModel: FeedViewModel): ViewModel
}
