package com.eldarex.app.ui.viewmodel;

public final class AdPopupViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Its type names the class used as the map key.
  static AdPopupViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eldarex.app.ui.viewmodel.AdPopupViewModel"
      ;
}
