/*
 * Supplies GetVasaUserStateUseCase objects to Dagger from four inputs: preferences, a
 * GetCredentialsUseCase, a Context and a PACService. The credentials input itself takes
 * preferences and an Encryption, as GetCredentialsUseCase_Factory.newInstance shows, so asking
 * this factory for a use case can pull a chain of objects through the graph. get reads all four
 * providers on each call and passes them to newInstance, whose argument order matches the
 * constructor.
 */
package com.tordezo.pac.domain.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordezo.pac.PACService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetVasaUserStateUseCase_Factory implements Factory<GetVasaUserStateUseCase> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<GetCredentialsUseCase> getCredentialsUseCaseProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PACService> pacServiceProvider;

  public GetVasaUserStateUseCase_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<GetCredentialsUseCase> getCredentialsUseCaseProvider,
      Provider<Context> contextProvider, Provider<PACService> pacServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.getCredentialsUseCaseProvider = getCredentialsUseCaseProvider;
    this.contextProvider = contextProvider;
    this.pacServiceProvider = pacServiceProvider;
  }

  @Override
  public GetVasaUserStateUseCase get() {
    // Each provider is read once per call in the order shown; any provider that builds its value
    // on demand does that work here, before the use case exists.
    return newInstance(preferencesProvider.get(), getCredentialsUseCaseProvider.get(), contextProvider.get(), pacServiceProvider.get());
  }

  public static GetVasaUserStateUseCase_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<GetCredentialsUseCase> getCredentialsUseCaseProvider,
      Provider<Context> contextProvider, Provider<PACService> pacServiceProvider) {
    return new GetVasaUserStateUseCase_Factory(preferencesProvider, getCredentialsUseCaseProvider, contextProvider, pacServiceProvider);
  }

  public static GetVasaUserStateUseCase newInstance(SharedPreferences preferences,
      GetCredentialsUseCase getCredentialsUseCase, Context context, PACService pacService) {
    return new GetVasaUserStateUseCase(preferences, getCredentialsUseCase, context, pacService);
  }
}
