/*
 * Produces PACContractsService instances for Dagger through DataModule.bindsPACContractsService,
 * passing in the NetworkMediator taken from the stored provider. The mediator is resolved lazily,
 * when get is called, not when create builds the factory.
 */
package com.tordezo.pac.di;

import com.tordezo.pac.contracts.PACContractsService;
import com.tordezo.pac.data.NetworkMediator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_BindsPACContractsServiceFactory implements Factory<PACContractsService> {
  private final DataModule module;

  private final Provider<NetworkMediator> networkMediatorProvider;

  public DataModule_BindsPACContractsServiceFactory(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    this.module = module;
    this.networkMediatorProvider = networkMediatorProvider;
  }

  @Override
  public PACContractsService get() {
    // Each call goes back to the module, so any reuse of one service object has to come from
    // DataModule itself or from how this factory is wrapped.
    return bindsPACContractsService(module, networkMediatorProvider.get());
  }

  public static DataModule_BindsPACContractsServiceFactory create(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    return new DataModule_BindsPACContractsServiceFactory(module, networkMediatorProvider);
  }

  public static PACContractsService bindsPACContractsService(DataModule instance,
      NetworkMediator networkMediator) {
    // Throws a NullPointerException if bindsPACContractsService returns null, so the failure
    // happens at this point.
    return Preconditions.checkNotNullFromProvides(instance.bindsPACContractsService(networkMediator));
  }
}
