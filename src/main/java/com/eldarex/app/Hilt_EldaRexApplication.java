/*
 * Supplies the app-wide Dagger component and injects the application object into it. The supplier
 * is handed to ApplicationComponentManager, which calls it when the component is first requested
 * through generatedComponent. onCreate injects before calling super.onCreate, so a subclass's own
 * onCreate body runs after its fields are set.
 */
package com.eldarex.app;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of EldaRexApplication, as Hilt's Gradle plugin would generate it: holds the singleton
 * component (built by dagger-compiler as DaggerEldaRexApplication_HiltComponents_SingletonC) and
 * injects the application before its onCreate runs.
 */
public abstract class Hilt_EldaRexApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Keeps injection to one time, even if onCreate or hiltInternalInject runs again.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // ApplicationContextModule gets this application, so bindings that ask for the application
      // Context receive this same instance.
      return DaggerEldaRexApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_EldaRexApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection has to come first; code that super.onCreate or the subclass starts may already
    // read injected fields.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      // Safe: EldaRexApplication is the only subclass.
      ((EldaRexApplication_GeneratedInjector) generatedComponent()).injectEldaRexApplication(UnsafeCasts.<EldaRexApplication>unsafeCast(this));
    }
  }
}
