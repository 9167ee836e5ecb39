/*
 * Supplies WorkManager to Dagger. Each get() takes a Context from the injected provider and passes
 * it to AppModule.provideWorkManager through the static method. That static method passes the
 * result through Preconditions.checkNotNullFromProvides, so a null from the module fails at the
 * point of injection.
 */
package com.eldarex.app.di;

import android.content.Context;
import androidx.work.WorkManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for AppModule.provideWorkManager, in the form dagger-compiler writes for a module
 * it processes (kotlinc compiles AppModule, so no processor sees it).
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AppModule_ProvideWorkManagerFactory implements Factory<WorkManager> {
  // The Context is resolved again on every get() call, not once at construction.
  private final Provider<Context> contextProvider;

  public AppModule_ProvideWorkManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    return provideWorkManager(contextProvider.get());
  }

  public static AppModule_ProvideWorkManagerFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideWorkManagerFactory(contextProvider);
  }

  public static WorkManager provideWorkManager(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideWorkManager(context));
  }
}
