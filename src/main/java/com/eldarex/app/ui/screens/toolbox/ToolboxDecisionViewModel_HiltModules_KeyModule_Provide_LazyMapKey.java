/*
 * Keeps the class name that keys ToolboxDecisionViewModel's lazy key-set entry, along with a typed
 * reference field.
 */
package com.eldarex.app.ui.screens.toolbox;

public final class ToolboxDecisionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ToolboxDecisionViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.toolbox.ToolboxDecisionViewModel";
}
