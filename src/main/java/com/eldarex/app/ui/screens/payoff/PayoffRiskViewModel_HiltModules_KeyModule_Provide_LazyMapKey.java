/*
 * Holds the key string for KeyModule.provide, matching PayoffRiskViewModel's fully qualified name.
 */
package com.eldarex.app.ui.screens.payoff;

public final class PayoffRiskViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.payoff.PayoffRiskViewModel";

  static PayoffRiskViewModel keepFieldType;
}
