/*
 * Holds the key string for BindsModule.binds, matching ProfileViewModel's fully qualified name.
 */
package com.eldarex.app.ui.screens.profile;

public final class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.profile.ProfileViewModel";

  static ProfileViewModel keepFieldType;
}
