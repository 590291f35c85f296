/*
 * Fills the getCredentialsUseCase field of an AccountInfoFragment. injectMembers takes a value
 * from the stored provider on each call and hands it to the static setter. Other injection code
 * can also call that setter directly when it already holds both the fragment and the use case.
 */
package com.tordezo.account.ui.accountinfo;

import com.tordezo.pac.domain.account.GetCredentialsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountInfoFragment_MembersInjector implements MembersInjector<AccountInfoFragment> {
  private final Provider<GetCredentialsUseCase> getCredentialsUseCaseProvider;

  public AccountInfoFragment_MembersInjector(
      Provider<GetCredentialsUseCase> getCredentialsUseCaseProvider) {
    this.getCredentialsUseCaseProvider = getCredentialsUseCaseProvider;
  }

  public static MembersInjector<AccountInfoFragment> create(
      Provider<GetCredentialsUseCase> getCredentialsUseCaseProvider) {
    return new AccountInfoFragment_MembersInjector(getCredentialsUseCaseProvider);
  }

  @Override
  public void injectMembers(AccountInfoFragment instance) {
    injectGetCredentialsUseCase(instance, getCredentialsUseCaseProvider.get());
  }

  public static void injectGetCredentialsUseCase(AccountInfoFragment instance,
      GetCredentialsUseCase getCredentialsUseCase) {
    // Writes the field directly, so the fragment must already exist and the field must be visible
    // from this package.
    instance.getCredentialsUseCase = getCredentialsUseCase;
  }
}
