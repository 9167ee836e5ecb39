/*
 * Class name stored as the string key for this entry, plus a typed field keeping the class
 * referenced.
 */
package com.eldarex.app.ui.screens.home;

public final class WorkDecisionHomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WorkDecisionHomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.home.WorkDecisionHomeViewModel";
}
