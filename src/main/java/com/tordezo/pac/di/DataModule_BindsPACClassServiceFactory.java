/*
 * Provides PACClassService by passing a NetworkMediator to DataModule.bindsPACClassService. create
 * and the constructor only store references, and the mediator is requested from its provider each
 * time get runs.
 */
package com.tordezo.pac.di;

import com.tordezo.pac.classes.PACClassService;
import com.tordezo.pac.data.NetworkMediator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_BindsPACClassServiceFactory implements Factory<PACClassService> {
  private final DataModule module;

  private final Provider<NetworkMediator> networkMediatorProvider;

  public DataModule_BindsPACClassServiceFactory(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    this.module = module;
    this.networkMediatorProvider = networkMediatorProvider;
  }

  @Override
  public PACClassService get() {
    // Nothing is cached here, so repeated calls rerun the module method with a freshly resolved
    // mediator.
    return bindsPACClassService(module, networkMediatorProvider.get());
  }

  public static DataModule_BindsPACClassServiceFactory create(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    return new DataModule_BindsPACClassServiceFactory(module, networkMediatorProvider);
  }

  public static PACClassService bindsPACClassService(DataModule instance,
      NetworkMediator networkMediator) {
    // A null return from bindsPACClassService causes a NullPointerException here, so callers of
    // get never receive null.
    return Preconditions.checkNotNullFromProvides(instance.bindsPACClassService(networkMediator));
  }
}
