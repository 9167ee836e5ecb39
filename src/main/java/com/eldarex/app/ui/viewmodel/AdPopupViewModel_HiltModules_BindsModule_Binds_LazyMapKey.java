package com.eldarex.app.ui.viewmodel;

public final class AdPopupViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Its type names the class used as the map key.
  static AdPopupViewModel keepFieldType;

  /**
   * Equals AdPopupViewModel's full class name, so keep both in step on rename.
   */
  public static String lazyClassKeyName = "com.eldarex.app.ui.viewmodel.AdPopupViewModel"
      ;
}
