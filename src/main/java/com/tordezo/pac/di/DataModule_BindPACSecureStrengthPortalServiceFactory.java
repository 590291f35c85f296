/*
 * Provides PACStrengthPortalService by calling DataModule.bindPACSecureStrengthPortalService with
 * a NetworkMediator resolved when get runs. Its only dependency is the NetworkMediator, the same
 * one the other DataModule service factories take.
 */
package com.tordezo.pac.di;

import com.tordezo.pac.data.NetworkMediator;
import com.tordezo.pac.secure.PACStrengthPortalService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_BindPACSecureStrengthPortalServiceFactory implements Factory<PACStrengthPortalService> {
  private final DataModule module;

  private final Provider<NetworkMediator> networkMediatorProvider;

  public DataModule_BindPACSecureStrengthPortalServiceFactory(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    this.module = module;
    this.networkMediatorProvider = networkMediatorProvider;
  }

  @Override
  public PACStrengthPortalService get() {
    // The factory keeps no result, so every call invokes both the mediator provider and the module
    // method.
    return bindPACSecureStrengthPortalService(module, networkMediatorProvider.get());
  }

  public static DataModule_BindPACSecureStrengthPortalServiceFactory create(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    return new DataModule_BindPACSecureStrengthPortalServiceFactory(module, networkMediatorProvider);
  }

  public static PACStrengthPortalService bindPACSecureStrengthPortalService(DataModule instance,
      NetworkMediator networkMediator) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so get never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.bindPACSecureStrengthPortalService(networkMediator));
  }
}
