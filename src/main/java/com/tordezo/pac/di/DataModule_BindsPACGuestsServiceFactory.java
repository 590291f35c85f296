/*
 * Supplies PACGuestsService by calling DataModule.bindsPACGuestsService with a NetworkMediator
 * fetched from its provider on each get. The module reference and the provider are fixed at
 * construction and never replaced afterwards.
 */
package com.tordezo.pac.di;

import com.tordezo.pac.data.NetworkMediator;
import com.tordezo.pac.guests.PACGuestsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_BindsPACGuestsServiceFactory implements Factory<PACGuestsService> {
  private final DataModule module;

  private final Provider<NetworkMediator> networkMediatorProvider;

  public DataModule_BindsPACGuestsServiceFactory(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    this.module = module;
    this.networkMediatorProvider = networkMediatorProvider;
  }

  @Override
  public PACGuestsService get() {
    // The mediator is resolved on each call, so it reflects whatever the provider returns at that
    // moment.
    return bindsPACGuestsService(module, networkMediatorProvider.get());
  }

  public static DataModule_BindsPACGuestsServiceFactory create(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    return new DataModule_BindsPACGuestsServiceFactory(module, networkMediatorProvider);
  }

  public static PACGuestsService bindsPACGuestsService(DataModule instance,
      NetworkMediator networkMediator) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException instead of
    // returning it to the injection site.
    return Preconditions.checkNotNullFromProvides(instance.bindsPACGuestsService(networkMediator));
  }
}
