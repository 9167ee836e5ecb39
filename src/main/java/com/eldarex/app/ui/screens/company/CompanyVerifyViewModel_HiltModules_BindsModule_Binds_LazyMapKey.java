package com.eldarex.app.ui.screens.company;

public final class CompanyVerifyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This field is never read here. Its type ties this holder to CompanyVerifyViewModel.
   */
  static CompanyVerifyViewModel keepFieldType;

  /**
   * Fully qualified name of {@link CompanyVerifyViewModel}, used as its lazy class map key.
   */
  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.company.CompanyVerifyViewModel";
}
