package com.eldarex.app.ui.screens.auth;

public final class LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This field is never read here. Its type ties this holder to LoginViewModel.
   */
  static LoginViewModel keepFieldType;

  /**
   * Fully qualified name of {@link LoginViewModel}, used as its lazy class map key.
   */
  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.auth.LoginViewModel";
}
