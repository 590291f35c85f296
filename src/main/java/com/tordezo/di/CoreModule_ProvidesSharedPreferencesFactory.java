/*
 * Supplies SharedPreferences to Dagger by delegating to CoreModule.providesSharedPreferences with
 * a Context taken from contextProvider. Each get call asks the provider for a Context and calls
 * the module again, so this factory caches nothing; the static providesSharedPreferences method
 * lets callers skip the factory object.
 */
package com.tordezo.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  public CoreModule_ProvidesSharedPreferencesFactory(CoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providesSharedPreferences(module, contextProvider.get());
  }

  public static CoreModule_ProvidesSharedPreferencesFactory create(CoreModule module,
      Provider<Context> contextProvider) {
    return new CoreModule_ProvidesSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences providesSharedPreferences(CoreModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get
    // never hands out a null SharedPreferences.
    return Preconditions.checkNotNullFromProvides(instance.providesSharedPreferences(context));
  }
}
