/*
 * Holds the class name used as JobMatchViewModel's lazy key-set key, plus a typed reference field.
 */
package com.eldarex.app.ui.screens.toolbox;

public final class JobMatchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static JobMatchViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.toolbox.JobMatchViewModel";
}
