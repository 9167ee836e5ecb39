/*
 * Supplies the lazy map key as a class-name string, with a field typed to the view model class.
 */
package com.eldarex.app.ui.screens.contract;

public final class ContractScanViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.contract.ContractScanViewModel";

  static ContractScanViewModel keepFieldType;
}
