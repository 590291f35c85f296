/*
 * Supplies the boolean from ThirtyDayJourneyViewModel_HiltModules.KeyModule.provide() as a Dagger
 * factory, sharing one stateless instance across all create() calls.
 */
package com.tordezo.home.viewmodel;

import dagger.internal.Factory;

public final class ThirtyDayJourneyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ThirtyDayJourneyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ThirtyDayJourneyViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * JVM class initialization builds INSTANCE once, the first time create() touches this holder.
   */
  private static final class InstanceHolder {
    private static final ThirtyDayJourneyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ThirtyDayJourneyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
