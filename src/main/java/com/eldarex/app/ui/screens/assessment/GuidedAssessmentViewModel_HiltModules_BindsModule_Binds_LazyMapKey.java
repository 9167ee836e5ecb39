package com.eldarex.app.ui.screens.assessment;

public final class GuidedAssessmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This field is never read here. Its type ties this holder to GuidedAssessmentViewModel.
   */
  static GuidedAssessmentViewModel keepFieldType;

  /**
   * Fully qualified name of {@link GuidedAssessmentViewModel}, used as its lazy class map key.
   */
  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.assessment.GuidedAssessmentViewModel";
}
