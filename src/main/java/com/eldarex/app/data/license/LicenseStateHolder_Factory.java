/*
 * Creates LicenseStateHolder objects with a no-argument constructor; the factory itself holds no
 * state, so create() hands out one shared instance of it.
 */
package com.eldarex.app.data.license;

import dagger.internal.Factory;

public final class LicenseStateHolder_Factory implements Factory<LicenseStateHolder> {
  @Override
  public LicenseStateHolder get() {
    return newInstance();
  }

  public static LicenseStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LicenseStateHolder newInstance() {
    return new LicenseStateHolder();
  }

  private static final class InstanceHolder {
    private static final LicenseStateHolder_Factory INSTANCE = new LicenseStateHolder_Factory();
  }
}
