/*
 * Fills the application's workerFactory field with a HiltWorkerFactory drawn from a provider
 * whenever injectMembers runs.
 */
package com.eldarex.app;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EldaRexApplication_MembersInjector implements MembersInjector<EldaRexApplication> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public EldaRexApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<EldaRexApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new EldaRexApplication_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(EldaRexApplication instance) {
    // The provider is queried once per injectMembers call, so the instance stored depends on the
    // provider's own scoping.
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(EldaRexApplication instance,
      HiltWorkerFactory workerFactory) {
    // A plain field write, which requires workerFactory to be a non-private field of
    // EldaRexApplication.
    instance.workerFactory = workerFactory;
  }
}
