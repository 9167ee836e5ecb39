/*
 * Gives the key-set entry's lazy key as the view model's fully qualified name, with a field typed
 * to that class.
 */
package com.eldarex.app.ui.screens.cost;

public final class CostEstimatorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.cost.CostEstimatorViewModel";

  static CostEstimatorViewModel keepFieldType;
}
