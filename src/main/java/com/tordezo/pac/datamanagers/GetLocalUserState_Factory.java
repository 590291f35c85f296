/*
 * Builds GetLocalUserState objects for Dagger by taking a SharedPreferences and an
 * AndroidStringResourcesProvider from two stored providers and passing both to its constructor.
 * The constructor and create only keep the providers, so neither dependency is looked up until get
 * runs.
 */
package com.tordezo.pac.datamanagers;

import android.content.SharedPreferences;

import com.tordezo.domain.AndroidStringResourcesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetLocalUserState_Factory implements Factory<GetLocalUserState> {
  private final Provider<SharedPreferences> preferencesHolderProvider;

  private final Provider<AndroidStringResourcesProvider> stringProvider;

  public GetLocalUserState_Factory(Provider<SharedPreferences> preferencesHolderProvider,
      Provider<AndroidStringResourcesProvider> stringProvider) {
    this.preferencesHolderProvider = preferencesHolderProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public GetLocalUserState get() {
    // Each call asks both providers again and builds a new GetLocalUserState, with the preferences
    // argument first to match the constructor's order.
    return newInstance(preferencesHolderProvider.get(), stringProvider.get());
  }

  public static GetLocalUserState_Factory create(
      Provider<SharedPreferences> preferencesHolderProvider,
      Provider<AndroidStringResourcesProvider> stringProvider) {
    return new GetLocalUserState_Factory(preferencesHolderProvider, stringProvider);
  }

  // Being static, this lets a caller that already holds both dependencies build the object without
  // any provider.
  public static GetLocalUserState newInstance(SharedPreferences preferencesHolder,
      AndroidStringResourcesProvider stringProvider) {
    return new GetLocalUserState(preferencesHolder, stringProvider);
  }
}
