/*
 * Creates ArticleViewModel instances from a ViewsStateRepository provider. get asks the provider
 * for a repository on every call and builds a new view model around it, while newInstance builds
 * one from a repository the caller already holds.
 */
package co.evrato.fancompanion.ui.navigation.latest.elements;

import co.evrato.fancompanion.core.ViewsStateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ArticleViewModel_Factory implements Factory<ArticleViewModel> {
  public final Provider<ViewsStateRepository> viewsStateRepositoryProvider;

  public ArticleViewModel_Factory(Provider<ViewsStateRepository> viewsStateRepositoryProvider) {
    this.viewsStateRepositoryProvider = viewsStateRepositoryProvider;
  }

  /**
   * No caching: each call returns a distinct ArticleViewModel.
   */
  @Override
  public ArticleViewModel get() {
    return newInstance(viewsStateRepositoryProvider.get());
  }

  public static ArticleViewModel_Factory create(
      Provider<ViewsStateRepository> viewsStateRepositoryProvider) {
    return new ArticleViewModel_Factory(viewsStateRepositoryProvider);
  }

  public static ArticleViewModel newInstance(ViewsStateRepository viewsStateRepository) {
    return new ArticleViewModel(viewsStateRepository);
  }
}
