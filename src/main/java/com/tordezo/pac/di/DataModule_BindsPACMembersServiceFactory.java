/*
 * Produces PACMembersService through DataModule.bindsPACMembersService, using a NetworkMediator
 * obtained from the stored provider at get time. create is just a static way to build the factory
 * from the same two references the constructor takes.
 */
package com.tordezo.pac.di;

import com.tordezo.pac.data.NetworkMediator;
import com.tordezo.pac.members.PACMembersService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_BindsPACMembersServiceFactory implements Factory<PACMembersService> {
  private final DataModule module;

  private final Provider<NetworkMediator> networkMediatorProvider;

  public DataModule_BindsPACMembersServiceFactory(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    this.module = module;
    this.networkMediatorProvider = networkMediatorProvider;
  }

  @Override
  public PACMembersService get() {
    // The module method runs on every call, and this factory keeps no copy of the service between
    // calls.
    return bindsPACMembersService(module, networkMediatorProvider.get());
  }

  public static DataModule_BindsPACMembersServiceFactory create(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    return new DataModule_BindsPACMembersServiceFactory(module, networkMediatorProvider);
  }

  public static PACMembersService bindsPACMembersService(DataModule instance,
      NetworkMediator networkMediator) {
    // A null result from the module causes a NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.bindsPACMembersService(networkMediator));
  }
}
