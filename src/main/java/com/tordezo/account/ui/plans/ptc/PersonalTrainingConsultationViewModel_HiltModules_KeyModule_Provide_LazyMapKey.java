package com.tordezo.account.ui.plans.ptc;

/**
 * The key name of PersonalTrainingConsultationViewModel's @LazyClassKey binding in PersonalTrainingConsultationViewModel_HiltModules, which Dagger's component
 * reads. Written by hand: Dagger writes it only while it processes the module, and it is not run
 * over the modules whose factories the sources keep.
 */
public final class PersonalTrainingConsultationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.tordezo.account.ui.plans.ptc.PersonalTrainingConsultationViewModel";
}
