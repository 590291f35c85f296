/*
 * Exposes KeyModule.provide as a Factory of Boolean; get and the static provide both return
 * KeyModule's constant true.
 */
package com.tordezo.account.ui.plans.ptc;

import dagger.internal.Factory;

public final class PersonalTrainingConsultationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PersonalTrainingConsultationViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Returns one shared instance, because the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PersonalTrainingConsultationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The nested holder delays creating the instance until create first touches it, following Java
     * class initialization rules.
     */
    private static final PersonalTrainingConsultationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonalTrainingConsultationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
