/*
 * Builds AIConsentManager objects for Dagger by asking the stored provider for a Context on each
 * get() call and passing it to the constructor.
 */
package com.eldarex.app.data.consent;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AIConsentManager_Factory implements Factory<AIConsentManager> {
  private final Provider<Context> contextProvider;

  public AIConsentManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AIConsentManager get() {
    // The factory keeps no manager of its own, so two calls give two separate managers.
    return newInstance(contextProvider.get());
  }

  public static AIConsentManager_Factory create(Provider<Context> contextProvider) {
    return new AIConsentManager_Factory(contextProvider);
  }

  public static AIConsentManager newInstance(Context context) {
    return new AIConsentManager(context);
  }
}
