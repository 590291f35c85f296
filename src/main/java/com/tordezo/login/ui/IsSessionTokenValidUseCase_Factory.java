/*
 * Builds IsSessionTokenValidUseCase objects for Dagger. get reads a SharedPreferences from the
 * stored provider and passes it to newInstance, which calls the use case's constructor. create and
 * newInstance are static shortcuts: one builds the factory, the other builds a use case directly
 * from a SharedPreferences.
 */
package com.tordezo.login.ui;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class IsSessionTokenValidUseCase_Factory implements Factory<IsSessionTokenValidUseCase> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public IsSessionTokenValidUseCase_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public IsSessionTokenValidUseCase get() {
    // Each get call looks up the provider again and constructs a new use case; the factory keeps
    // no instance of its own.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static IsSessionTokenValidUseCase_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new IsSessionTokenValidUseCase_Factory(sharedPreferencesProvider);
  }

  public static IsSessionTokenValidUseCase newInstance(SharedPreferences sharedPreferences) {
    return new IsSessionTokenValidUseCase(sharedPreferences);
  }
}
