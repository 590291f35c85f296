package com.tordezo.account.viewmodel.accountinfo;

/**
 * The key name of EditAccountInfoViewModel's @LazyClassKey binding in EditAccountInfoViewModel_HiltModules, which Dagger's component
 * reads. Written by hand: Dagger writes it only while it processes the module, and it is not run
 * over the modules whose factories the sources keep.
 */
public final class EditAccountInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.tordezo.account.viewmodel.accountinfo.EditAccountInfoViewModel";
}
