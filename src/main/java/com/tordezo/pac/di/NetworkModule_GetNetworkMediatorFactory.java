/*
 * Exposes a RestNetworkMediator as the NetworkMediator type by passing it through
 * NetworkModule.getNetworkMediator. Each DataModule factory shown here that builds a PAC service
 * takes this NetworkMediator type as its only dependency.
 */
package com.tordezo.pac.di;

import com.tordezo.pac.data.NetworkMediator;
import com.tordezo.pac.data.RestNetworkMediator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_GetNetworkMediatorFactory implements Factory<NetworkMediator> {
  private final NetworkModule module;

  private final Provider<RestNetworkMediator> mediatorProvider;

  public NetworkModule_GetNetworkMediatorFactory(NetworkModule module,
      Provider<RestNetworkMediator> mediatorProvider) {
    this.module = module;
    this.mediatorProvider = mediatorProvider;
  }

  @Override
  public NetworkMediator get() {
    // The RestNetworkMediator is resolved on each call, and the module decides what
    // NetworkMediator to return for it.
    return getNetworkMediator(module, mediatorProvider.get());
  }

  public static NetworkModule_GetNetworkMediatorFactory create(NetworkModule module,
      Provider<RestNetworkMediator> mediatorProvider) {
    return new NetworkModule_GetNetworkMediatorFactory(module, mediatorProvider);
  }

  public static NetworkMediator getNetworkMediator(NetworkModule instance,
      RestNetworkMediator mediator) {
    // checkNotNullFromProvides throws a NullPointerException if getNetworkMediator returns null,
    // so the services never receive a null mediator.
    return Preconditions.checkNotNullFromProvides(instance.getNetworkMediator(mediator));
  }
}
