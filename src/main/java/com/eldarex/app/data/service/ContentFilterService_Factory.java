/*
 * Creates ContentFilterService objects through a no-argument constructor; because the factory has
 * no fields, create() returns one shared instance kept in a nested holder class.
 */
package com.eldarex.app.data.service;

import dagger.internal.Factory;

public final class ContentFilterService_Factory implements Factory<ContentFilterService> {
  @Override
  public ContentFilterService get() {
    return newInstance();
  }

  public static ContentFilterService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContentFilterService newInstance() {
    return new ContentFilterService();
  }

  private static final class InstanceHolder {
    private static final ContentFilterService_Factory INSTANCE = new ContentFilterService_Factory();
  }
}
