/*
 * Creates DeepLinkService objects with no dependencies; the stateless factory is shared through
 * InstanceHolder, whose field is set when that class is first initialized.
 */
package com.eldarex.app.data.service;

import dagger.internal.Factory;

public final class DeepLinkService_Factory implements Factory<DeepLinkService> {
  @Override
  public DeepLinkService get() {
    return newInstance();
  }

  public static DeepLinkService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeepLinkService newInstance() {
    return new DeepLinkService();
  }

  private static final class InstanceHolder {
    private static final DeepLinkService_Factory INSTANCE = new DeepLinkService_Factory();
  }
}
