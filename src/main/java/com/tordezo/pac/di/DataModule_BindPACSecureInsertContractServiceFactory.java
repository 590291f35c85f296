/*
 * Supplies PACSecureInsertContractService to Dagger by calling
 * DataModule.bindPACSecureInsertContractService with a NetworkMediator from the stored provider.
 * The module instance is kept for the factory's whole lifetime, and every get calls the module
 * method again. A null result from the module is rejected rather than injected.
 */
package com.tordezo.pac.di;

import com.tordezo.pac.data.NetworkMediator;
import com.tordezo.pac.secure.PACSecureInsertContractService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_BindPACSecureInsertContractServiceFactory implements Factory<PACSecureInsertContractService> {
  private final DataModule module;

  private final Provider<NetworkMediator> networkMediatorProvider;

  public DataModule_BindPACSecureInsertContractServiceFactory(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    this.module = module;
    this.networkMediatorProvider = networkMediatorProvider;
  }

  @Override
  public PACSecureInsertContractService get() {
    return bindPACSecureInsertContractService(module, networkMediatorProvider.get());
  }

  public static DataModule_BindPACSecureInsertContractServiceFactory create(DataModule module,
      Provider<NetworkMediator> networkMediatorProvider) {
    return new DataModule_BindPACSecureInsertContractServiceFactory(module, networkMediatorProvider);
  }

  public static PACSecureInsertContractService bindPACSecureInsertContractService(
      DataModule instance, NetworkMediator networkMediator) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a faulty binding fails here instead of where the service is later used.
    return Preconditions.checkNotNullFromProvides(instance.bindPACSecureInsertContractService(networkMediator));
  }
}
