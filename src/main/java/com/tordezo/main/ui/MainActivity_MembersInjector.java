/*
 * Assigns a string resources provider, the app configuration and shared preferences to a
 * MainActivity's fields. The constructor and create store the three providers. injectMembers
 * fetches from each in that fixed order and routes every value through one static setter per
 * field. The setters write package-visible fields directly, so they also work alone when a value
 * is already available, and a later call overwrites whatever an earlier one set.
 */
package com.tordezo.main.ui;

import android.content.SharedPreferences;

import com.tordezo.domain.AndroidStringResourcesProvider;
import com.tordezo.domain.AppConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AndroidStringResourcesProvider> androidStringResourcesProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MainActivity_MembersInjector(
      Provider<AndroidStringResourcesProvider> androidStringResourcesProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.androidStringResourcesProvider = androidStringResourcesProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AndroidStringResourcesProvider> androidStringResourcesProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MainActivity_MembersInjector(androidStringResourcesProvider, appConfigurationProvider, sharedPreferencesProvider);
  }

  /**
   * The providers are queried on each call, so two injected activities receive whatever each
   * provider yields per get, whether shared or fresh.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectAndroidStringResourcesProvider(instance, androidStringResourcesProvider.get());
    injectAppConfiguration(instance, appConfigurationProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectAndroidStringResourcesProvider(MainActivity instance,
      AndroidStringResourcesProvider androidStringResourcesProvider) {
    instance.androidStringResourcesProvider = androidStringResourcesProvider;
  }

  public static void injectAppConfiguration(MainActivity instance,
      AppConfiguration appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }

  /**
   * There is no null check: a null from the provider is stored as is.
   */
  public static void injectSharedPreferences(MainActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
