/*
 * Supplies PACSecureService by calling DataModule.bindsPACSecureService with a NetworkMediator
 * resolved from its provider each time get runs. The module instance passed in at construction is
 * the one used for every call.
 */
package com.tordezo.pac.di;

import com.tordezo.pac.data.NetworkMediator;
import com.tordezo.pac.secure.PACSecureService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_BindsPACSecureServiceFactory implements Factory<PACSecureService> {
  private final DataModule module;

  private final Provider<NetworkMediator> networkMediatorProvider;

  public DataModule_BindsPACSecureServiceFactory(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    this.module = module;
    this.networkMediatorProvider = networkMediatorProvider;
  }

  @Override
  public PACSecureService get() {
    // Rebuilds the result on each call by asking the provider for a mediator and then asking the
    // module for the service.
    return bindsPACSecureService(module, networkMediatorProvider.get());
  }

  public static DataModule_BindsPACSecureServiceFactory create(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    return new DataModule_BindsPACSecureServiceFactory(module, networkMediatorProvider);
  }

  public static PACSecureService bindsPACSecureService(DataModule instance,
      NetworkMediator networkMediator) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so the
    // failure shows up at this call.
    return Preconditions.checkNotNullFromProvides(instance.bindsPACSecureService(networkMediator));
  }
}
