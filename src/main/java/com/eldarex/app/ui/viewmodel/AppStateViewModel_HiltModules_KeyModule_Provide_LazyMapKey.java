package com.eldarex.app.ui.viewmodel;

public final class AppStateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Its type names the class used as the map key.
  static AppStateViewModel keepFieldType;

  /**
   * Equals AppStateViewModel's full class name, so keep both in step on rename.
   */
  public static String lazyClassKeyName = "com.eldarex.app.ui.viewmodel.AppStateViewModel"
      ;
}
