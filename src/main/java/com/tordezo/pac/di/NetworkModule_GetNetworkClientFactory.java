/*
 * Produces an OkHttpClient by passing an AuthenticationInterceptor to
 * NetworkModule.getNetworkClient. It sits between AuthenticationInterceptor_Factory, which builds
 * that interceptor type, and NetworkModule_GetNetworkWrapperFactory, which consumes an
 * OkHttpClient to build Retrofit.
 */
package com.tordezo.pac.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_GetNetworkClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<AuthenticationInterceptor> interceptorProvider;

  public NetworkModule_GetNetworkClientFactory(NetworkModule module,
      Provider<AuthenticationInterceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call resolves a fresh interceptor from the provider and asks the module for a client
    // again.
    return getNetworkClient(module, interceptorProvider.get());
  }

  public static NetworkModule_GetNetworkClientFactory create(NetworkModule module,
      Provider<AuthenticationInterceptor> interceptorProvider) {
    return new NetworkModule_GetNetworkClientFactory(module, interceptorProvider);
  }

  public static OkHttpClient getNetworkClient(NetworkModule instance,
      AuthenticationInterceptor interceptor) {
    // A null client from the module causes a NullPointerException here instead of reaching
    // Retrofit setup.
    return Preconditions.checkNotNullFromProvides(instance.getNetworkClient(interceptor));
  }
}
