/*
 * Supplies a GymDetailsFragment with its SharedPreferences through Dagger's MembersInjector
 * contract. injectMembers pulls a value from the provider and hands it to injectPreferences, which
 * writes the fragment's preferences field directly.
 */
package com.tordezo.location.ui;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class GymDetailsFragment_MembersInjector implements MembersInjector<GymDetailsFragment> {
  private final Provider<SharedPreferences> preferencesProvider;

  public GymDetailsFragment_MembersInjector(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<GymDetailsFragment> create(
      Provider<SharedPreferences> preferencesProvider) {
    return new GymDetailsFragment_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(GymDetailsFragment instance) {
    // The provider is queried on each call, so every injection receives whatever the provider
    // returns at that moment.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(GymDetailsFragment instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
