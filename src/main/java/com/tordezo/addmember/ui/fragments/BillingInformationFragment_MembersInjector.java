/*
 * Hands a SharedPreferences instance from a Provider to a BillingInformationFragment. create wraps
 * the provider in an injector. Each injectMembers call takes one value from the provider and
 * writes it into the fragment's preferences field through injectPreferences.
 */
package com.tordezo.addmember.ui.fragments;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BillingInformationFragment_MembersInjector implements MembersInjector<BillingInformationFragment> {
  private final Provider<SharedPreferences> preferencesProvider;

  public BillingInformationFragment_MembersInjector(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<BillingInformationFragment> create(
      Provider<SharedPreferences> preferencesProvider) {
    return new BillingInformationFragment_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(BillingInformationFragment instance) {
    // get is called on every injection, so whether fragments share one SharedPreferences depends
    // on how the provider is scoped, not on this class.
    injectPreferences(instance, preferencesProvider.get());
  }

  @InjectedFieldSignature("com.tordezo.addmember.ui.fragments.BillingInformationFragment.preferences")
  public static void injectPreferences(BillingInformationFragment instance,
      SharedPreferences preferences) {
    // The field is written directly, so preferences must stay non-private and visible from this
    // package.
    instance.preferences = preferences;
  }
}
