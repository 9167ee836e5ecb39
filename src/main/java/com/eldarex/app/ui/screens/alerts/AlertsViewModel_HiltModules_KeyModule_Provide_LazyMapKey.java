package com.eldarex.app.ui.screens.alerts;

public final class AlertsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This field is never read here. Its type ties this holder to AlertsViewModel.
   */
  static AlertsViewModel keepFieldType;

  /**
   * Fully qualified name of {@link AlertsViewModel}, used as its lazy class map key.
   */
  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.alerts.AlertsViewModel";
}
