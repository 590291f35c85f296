/*
 * Fills the SharedPreferences and IsBasicMembershipUseCase fields of a ScheduleFragment that
 * already exists. injectMembers asks each stored provider for a value and assigns it through the
 * static per-field setters, SharedPreferences first. The setters write the fields directly, so
 * they can also be called on their own with values already in hand.
 */
package com.tordezo.schedule.ui;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleFragment_MembersInjector implements MembersInjector<ScheduleFragment> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IsBasicMembershipUseCase> isBasicMembershipUseCaseProvider;

  public ScheduleFragment_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsBasicMembershipUseCase> isBasicMembershipUseCaseProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.isBasicMembershipUseCaseProvider = isBasicMembershipUseCaseProvider;
  }

  public static MembersInjector<ScheduleFragment> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsBasicMembershipUseCase> isBasicMembershipUseCaseProvider) {
    return new ScheduleFragment_MembersInjector(sharedPreferencesProvider, isBasicMembershipUseCaseProvider);
  }

  @Override
  public void injectMembers(ScheduleFragment instance) {
    // Fields are assigned one at a time. If the second provider throws, the fragment keeps the new
    // SharedPreferences but its use case field is left unchanged.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectIsBasicMembershipUseCase(instance, isBasicMembershipUseCaseProvider.get());
  }

  public static void injectSharedPreferences(ScheduleFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectIsBasicMembershipUseCase(ScheduleFragment instance,
      IsBasicMembershipUseCase isBasicMembershipUseCase) {
    instance.isBasicMembershipUseCase = isBasicMembershipUseCase;
  }
}
