/*
 * Registers PersonalTrainingConsultationViewModel for Hilt's view model lookup. BindsModule puts
 * the instance into a ViewModel map under the class key. KeyModule puts true under the same key in
 * a separate key set. Both modules must use the same LazyClassKey for the two entries to line up.
 */
package com.tordezo.account.ui.plans.ptc;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class PersonalTrainingConsultationViewModel_HiltModules {
  private PersonalTrainingConsultationViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model as a plain ViewModel under its class key, so no instance is built until
     * the map entry is requested.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PersonalTrainingConsultationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PersonalTrainingConsultationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PersonalTrainingConsultationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Constant value: the map key carries the class, so true only marks that the entry exists.
      return true;
    }
  }
}
