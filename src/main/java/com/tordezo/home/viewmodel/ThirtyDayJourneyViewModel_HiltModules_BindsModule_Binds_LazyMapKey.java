package com.tordezo.home.viewmodel;

/**
 * The key name of ThirtyDayJourneyViewModel's @LazyClassKey binding in ThirtyDayJourneyViewModel_HiltModules, which Dagger's component
 * reads. Written by hand: Dagger writes it only while it processes the module, and it is not run
 * over the modules whose factories the sources keep.
 */
public final class ThirtyDayJourneyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.tordezo.home.viewmodel.ThirtyDayJourneyViewModel";
}
