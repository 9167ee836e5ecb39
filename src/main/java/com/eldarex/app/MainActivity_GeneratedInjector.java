/*
 * Declares one method that takes a MainActivity and returns nothing.
 */
package com.eldarex.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
