/*
 * Records the class name keying WageCalculatorViewModel's lazy key-set entry, together with a
 * typed reference field.
 */
package com.eldarex.app.ui.screens.wage;

public final class WageCalculatorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WageCalculatorViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.wage.WageCalculatorViewModel";
}
