/*
 * Sets a SettingsFragment's shared preferences and app configuration from two stored providers.
 * injectMembers gets the preferences first, then the configuration, and hands each to a static
 * setter that assigns the package-visible field. The SharedPreferences value lands in a field
 * named preferenceManager, matching the provider field's name.
 */
package com.tordezo.main.ui;

import android.content.SharedPreferences;

import com.tordezo.domain.AppConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SharedPreferences> preferenceManagerProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public SettingsFragment_MembersInjector(
      Provider<SharedPreferences> preferenceManagerProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SharedPreferences> preferenceManagerProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new SettingsFragment_MembersInjector(preferenceManagerProvider, appConfigurationProvider);
  }

  /**
   * Order matters only if a provider's get has side effects; the two fields are independent of
   * each other.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    injectPreferenceManager(instance, preferenceManagerProvider.get());
    injectAppConfiguration(instance, appConfigurationProvider.get());
  }

  /**
   * Any earlier value in preferenceManager is replaced without a check.
   */
  public static void injectPreferenceManager(SettingsFragment instance,
      SharedPreferences preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }

  public static void injectAppConfiguration(SettingsFragment instance,
      AppConfiguration appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }
}
