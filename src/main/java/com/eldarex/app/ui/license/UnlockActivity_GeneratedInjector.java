/*
 * Declares the method that injects dependencies into an UnlockActivity.
 */
package com.eldarex.app.ui.license;

public interface UnlockActivity_GeneratedInjector {
  void injectUnlockActivity(UnlockActivity unlockActivity);
}
