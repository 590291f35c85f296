/*
 * Provides PACLocationsService by handing the NetworkMediator from the stored provider to
 * DataModule.bindsPACLocationsService. The factory holds only the module and the provider, so
 * nothing about the service is decided until get runs.
 */
package com.tordezo.pac.di;

import com.tordezo.pac.data.NetworkMediator;
import com.tordezo.pac.locations.PACLocationsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_BindsPACLocationsServiceFactory implements Factory<PACLocationsService> {
  private final DataModule module;

  private final Provider<NetworkMediator> networkMediatorProvider;

  public DataModule_BindsPACLocationsServiceFactory(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    this.module = module;
    this.networkMediatorProvider = networkMediatorProvider;
  }

  @Override
  public PACLocationsService get() {
    // Each call resolves the mediator and invokes the module method again, and no earlier result
    // is reused by this factory.
    return bindsPACLocationsService(module, networkMediatorProvider.get());
  }

  public static DataModule_BindsPACLocationsServiceFactory create(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    return new DataModule_BindsPACLocationsServiceFactory(module, networkMediatorProvider);
  }

  public static PACLocationsService bindsPACLocationsService(DataModule instance,
      NetworkMediator networkMediator) {
    // Fails with a NullPointerException when bindsPACLocationsService returns null, so get never
    // hands out null.
    return Preconditions.checkNotNullFromProvides(instance.bindsPACLocationsService(networkMediator));
  }
}
