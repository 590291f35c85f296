/*
 * Registers ThirtyDayJourneyViewModel with Hilt. BindsModule binds it into the class-keyed map of
 * ViewModel bindings, and KeyModule puts true under the same key in the key set that marks it as a
 * Hilt view model.
 */
package com.tordezo.home.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class ThirtyDayJourneyViewModel_HiltModules {
  /**
   * Private: the holder only groups the two nested modules.
   */
  private ThirtyDayJourneyViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ThirtyDayJourneyViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ThirtyDayJourneyViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ThirtyDayJourneyViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
