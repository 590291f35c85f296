/*
 * Fills four fields of a SplashActivity through Dagger's MembersInjector contract: a PACService,
 * SharedPreferences, an IsSessionTokenValidUseCase and a GetCredentialsUseCase. The constructor,
 * or create, stores one provider per field. injectMembers asks each provider for a value and
 * routes it to a static setter that writes the field on the activity. The static setters can also
 * be called directly with ready-made values.
 */
package com.tordezo.login.ui;

import android.content.SharedPreferences;

import com.tordezo.pac.PACService;
import com.tordezo.pac.domain.account.GetCredentialsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<PACService> pacServiceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<IsSessionTokenValidUseCase> isSessionTokenValidUseCaseProvider;

  private final Provider<GetCredentialsUseCase> getCredentialsUseCaseProvider;

  public SplashActivity_MembersInjector(Provider<PACService> pacServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IsSessionTokenValidUseCase> isSessionTokenValidUseCaseProvider,
      Provider<GetCredentialsUseCase> getCredentialsUseCaseProvider) {
    this.pacServiceProvider = pacServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.isSessionTokenValidUseCaseProvider = isSessionTokenValidUseCaseProvider;
    this.getCredentialsUseCaseProvider = getCredentialsUseCaseProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<PACService> pacServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IsSessionTokenValidUseCase> isSessionTokenValidUseCaseProvider,
      Provider<GetCredentialsUseCase> getCredentialsUseCaseProvider) {
    return new SplashActivity_MembersInjector(pacServiceProvider, preferencesProvider, isSessionTokenValidUseCaseProvider, getCredentialsUseCaseProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Providers are queried in field order: pacService, preferences, isSessionTokenValidUseCase,
    // getCredentialsUseCase. If one get call throws, the earlier fields are already assigned and
    // the later ones stay unset.
    injectPacService(instance, pacServiceProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectIsSessionTokenValidUseCase(instance, isSessionTokenValidUseCaseProvider.get());
    injectGetCredentialsUseCase(instance, getCredentialsUseCaseProvider.get());
  }

  // Writes the field directly, so the activity's field must be accessible from this package and
  // cannot be private.
  public static void injectPacService(SplashActivity instance, PACService pacService) {
    instance.pacService = pacService;
  }

  public static void injectPreferences(SplashActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectIsSessionTokenValidUseCase(SplashActivity instance,
      IsSessionTokenValidUseCase isSessionTokenValidUseCase) {
    instance.isSessionTokenValidUseCase = isSessionTokenValidUseCase;
  }

  public static void injectGetCredentialsUseCase(SplashActivity instance,
      GetCredentialsUseCase getCredentialsUseCase) {
    instance.getCredentialsUseCase = getCredentialsUseCase;
  }
}
