/*
 * Holds the key string for BindsModule.binds, which must equal OnboardingViewModel's fully
 * qualified class name.
 */
package com.eldarex.app.ui.screens.onboarding;

public final class OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.onboarding.OnboardingViewModel";

  static OnboardingViewModel keepFieldType;
}
