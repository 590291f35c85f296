/*
 * Registers EditAccountInfoViewModel in Hilt's view model map through two Dagger modules.
 * BindsModule puts the view model into a map of ViewModel keyed lazily by its class. KeyModule
 * adds that same class key, mapped to true, to the key set.
 */
package com.tordezo.account.viewmodel.accountinfo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class EditAccountInfoViewModel_HiltModules {
  private EditAccountInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditAccountInfoViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EditAccountInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditAccountInfoViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant, so every entry this method contributes is the same and only the
      // class key tells entries apart.
      return true;
    }
  }
}
