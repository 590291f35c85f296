/*
 * Fills three fields of a LoginFragment from providers held since construction. The constructor
 * and create only store the providers. injectMembers calls each provider's get once per call, in
 * the order configuration, preferences, then credentials use case, and passes each result to a
 * static setter. The setters write package-visible fields directly, so they can also be called
 * alone with a value already at hand.
 */
package com.tordezo.login.ui.fragment;

import android.content.SharedPreferences;

import com.tordezo.domain.AppConfiguration;
import com.tordezo.pac.domain.account.GetCredentialsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  /**
   * Providers are kept rather than values, so each injection fetches its dependencies at call
   * time.
   */
  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<GetCredentialsUseCase> getCredentialsUseCaseProvider;

  public LoginFragment_MembersInjector(Provider<AppConfiguration> appConfigurationProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<GetCredentialsUseCase> getCredentialsUseCaseProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
    this.preferencesProvider = preferencesProvider;
    this.getCredentialsUseCaseProvider = getCredentialsUseCaseProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<GetCredentialsUseCase> getCredentialsUseCaseProvider) {
    return new LoginFragment_MembersInjector(appConfigurationProvider, preferencesProvider, getCredentialsUseCaseProvider);
  }

  /**
   * The providers are asked afresh on every call, so whether two fragments share an instance
   * depends on how each provider is scoped, not on this class.
   */
  @Override
  public void injectMembers(LoginFragment instance) {
    injectAppConfiguration(instance, appConfigurationProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectGetCredentialsUseCase(instance, getCredentialsUseCaseProvider.get());
  }

  public static void injectAppConfiguration(LoginFragment instance,
      AppConfiguration appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }

  public static void injectPreferences(LoginFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectGetCredentialsUseCase(LoginFragment instance,
      GetCredentialsUseCase getCredentialsUseCase) {
    instance.getCredentialsUseCase = getCredentialsUseCase;
  }
}
