/*
 * Creates the Retrofit instance through NetworkModule.getNetworkWrapper from an OkHttpClient
 * provider. Through this, Retrofit is tied to the client type that
 * NetworkModule_GetNetworkClientFactory builds from an AuthenticationInterceptor.
 */
package com.tordezo.pac.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_GetNetworkWrapperFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> networkClientProvider;

  public NetworkModule_GetNetworkWrapperFactory(NetworkModule module,
      Provider<OkHttpClient> networkClientProvider) {
    this.module = module;
    this.networkClientProvider = networkClientProvider;
  }

  @Override
  public Retrofit get() {
    // Each call resolves the client and asks the module for a Retrofit again; nothing is reused by
    // this factory.
    return getNetworkWrapper(module, networkClientProvider.get());
  }

  public static NetworkModule_GetNetworkWrapperFactory create(NetworkModule module,
      Provider<OkHttpClient> networkClientProvider) {
    return new NetworkModule_GetNetworkWrapperFactory(module, networkClientProvider);
  }

  public static Retrofit getNetworkWrapper(NetworkModule instance, OkHttpClient networkClient) {
    // A null Retrofit from the module causes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.getNetworkWrapper(networkClient));
  }
}
