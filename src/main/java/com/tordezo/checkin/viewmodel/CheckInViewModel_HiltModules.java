/*
 * Registers CheckInViewModel with Hilt's view-model lookup through two Dagger modules. BindsModule
 * puts the instance into a map keyed by the class, and KeyModule adds the same class key to a key
 * set. Both must use the same key for the view model to be found.
 */
package com.tordezo.checkin.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class CheckInViewModel_HiltModules {
  /**
   * The outer class only groups the two modules, so its constructor is private.
   */
  private CheckInViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CheckInViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CheckInViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CheckInViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key carried by the annotations is what registers the class; the boolean is just the
      // entry's value.
      return true;
    }
  }
}
