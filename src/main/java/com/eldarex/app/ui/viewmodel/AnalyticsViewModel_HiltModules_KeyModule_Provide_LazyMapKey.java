package com.eldarex.app.ui.viewmodel;

public final class AnalyticsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Its type names the class used as the map key.
  static AnalyticsViewModel keepFieldType;

  /**
   * Equals AnalyticsViewModel's full class name, so keep both in step on rename.
   */
  public static String lazyClassKeyName = "com.eldarex.app.ui.viewmodel.AnalyticsViewModel"
      ;
}
