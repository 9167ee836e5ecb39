/*
 * Class name stored as the string map key, plus a typed field keeping MembershipViewModel
 * referenced.
 */
package com.eldarex.app.ui.screens.membership;

public final class MembershipViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MembershipViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.membership.MembershipViewModel";
}
