/*
 * Dagger factory for KeyModule's boolean. get() boxes the result of KeyModule.provide(), and
 * create() returns one shared instance kept in a nested holder class.
 */
package com.tordezo.account.viewmodel.accountinfo;

import dagger.internal.Factory;

public final class EditAccountInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditAccountInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditAccountInfoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes the holder class on first access, so the single instance is built lazily
     * and exactly once.
     */
    private static final EditAccountInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditAccountInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
