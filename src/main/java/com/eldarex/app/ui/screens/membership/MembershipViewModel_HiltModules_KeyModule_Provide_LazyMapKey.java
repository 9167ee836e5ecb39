/*
 * Class name stored as the string key for this entry, plus a typed field keeping
 * MembershipViewModel referenced.
 */
package com.eldarex.app.ui.screens.membership;

public final class MembershipViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MembershipViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.membership.MembershipViewModel";
}
