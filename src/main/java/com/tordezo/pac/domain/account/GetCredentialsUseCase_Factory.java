/*
 * Supplies GetCredentialsUseCase objects to Dagger, each built from a SharedPreferences instance
 * and an Encryption object. get reads both providers on every call and passes the values to
 * newInstance, which a caller holding both values can also use directly to skip the providers.
 */
package com.tordezo.pac.domain.account;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCredentialsUseCase_Factory implements Factory<GetCredentialsUseCase> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Encryption> encryptionProvider;

  public GetCredentialsUseCase_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<Encryption> encryptionProvider) {
    this.preferencesProvider = preferencesProvider;
    this.encryptionProvider = encryptionProvider;
  }

  @Override
  public GetCredentialsUseCase get() {
    // No value is kept between calls, so reuse of either input depends on how its provider is
    // scoped.
    return newInstance(preferencesProvider.get(), encryptionProvider.get());
  }

  public static GetCredentialsUseCase_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<Encryption> encryptionProvider) {
    return new GetCredentialsUseCase_Factory(preferencesProvider, encryptionProvider);
  }

  public static GetCredentialsUseCase newInstance(SharedPreferences preferences,
      Encryption encryption) {
    return new GetCredentialsUseCase(preferences, encryption);
  }
}
