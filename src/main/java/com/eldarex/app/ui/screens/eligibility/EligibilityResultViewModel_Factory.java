/*
 * Builds EligibilityResultViewModel objects for dependency injection: it keeps one Provider per
 * constructor argument, and each get() asks both providers for a value and hands them to
 * newInstance, which calls the view model's constructor.
 */
package com.eldarex.app.ui.screens.eligibility;

import com.eldarex.app.data.repository.RouteCatalogRepository;
import com.eldarex.app.data.service.SpeechService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class EligibilityResultViewModel_Factory implements Factory<EligibilityResultViewModel> {
  // Whatever this provider returns goes straight into the view model, so whether two view models
  // share one repository depends on how the repository is bound.
  private final Provider<RouteCatalogRepository> repoProvider;

  private final Provider<SpeechService> speechProvider;

  public EligibilityResultViewModel_Factory(Provider<RouteCatalogRepository> repoProvider,
      Provider<SpeechService> speechProvider) {
    this.repoProvider = repoProvider;
    this.speechProvider = speechProvider;
  }

  @Override
  public EligibilityResultViewModel get() {
    // Providers are asked in constructor-parameter order, repository first and then speech
    // service, and only when get() runs.
    return newInstance(repoProvider.get(), speechProvider.get());
  }

  public static EligibilityResultViewModel_Factory create(
      Provider<RouteCatalogRepository> repoProvider, Provider<SpeechService> speechProvider) {
    // Only stores the providers; no dependency is resolved until get() is called.
    return new EligibilityResultViewModel_Factory(repoProvider, speechProvider);
  }

  public static EligibilityResultViewModel newInstance(RouteCatalogRepository repo,
      SpeechService speech) {
    return new EligibilityResultViewModel(repo, speech);
  }
}
