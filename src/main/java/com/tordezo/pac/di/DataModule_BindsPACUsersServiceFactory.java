/*
 * Provides PACUsersService by passing the NetworkMediator from the stored provider to
 * DataModule.bindsPACUsersService. Both the provider and the module are only held by the
 * constructor and are used later, when get runs.
 */
package com.tordezo.pac.di;

import com.tordezo.pac.data.NetworkMediator;
import com.tordezo.pac.users.PACUsersService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_BindsPACUsersServiceFactory implements Factory<PACUsersService> {
  private final DataModule module;

  private final Provider<NetworkMediator> networkMediatorProvider;

  public DataModule_BindsPACUsersServiceFactory(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    this.module = module;
    this.networkMediatorProvider = networkMediatorProvider;
  }

  @Override
  public PACUsersService get() {
    // Nothing is cached, so each call resolves a mediator and asks the module for a service again.
    return bindsPACUsersService(module, networkMediatorProvider.get());
  }

  public static DataModule_BindsPACUsersServiceFactory create(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    return new DataModule_BindsPACUsersServiceFactory(module, networkMediatorProvider);
  }

  public static PACUsersService bindsPACUsersService(DataModule instance,
      NetworkMediator networkMediator) {
    // A null return from bindsPACUsersService is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.bindsPACUsersService(networkMediator));
  }
}
