/*
 * Class name stored as the string map key, plus a typed field keeping the view model class
 * referenced.
 */
package com.eldarex.app.ui.screens.home;

public final class WorkDecisionHomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WorkDecisionHomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.home.WorkDecisionHomeViewModel";
}
