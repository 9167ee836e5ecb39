/*
 * Pairs UnlockViewModel with its class-name string, the key for the lazy map entry.
 */
package com.eldarex.app.ui.license;

public final class UnlockViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static UnlockViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eldarex.app.ui.license.UnlockViewModel";
}
