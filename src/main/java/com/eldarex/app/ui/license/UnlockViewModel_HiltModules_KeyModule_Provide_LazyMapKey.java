/*
 * Pairs UnlockViewModel with its class-name string as the key for KeyModule's entry.
 */
package com.eldarex.app.ui.license;

public final class UnlockViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static UnlockViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eldarex.app.ui.license.UnlockViewModel";
}
