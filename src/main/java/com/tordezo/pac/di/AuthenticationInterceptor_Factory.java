/*
 * Supplies AuthenticationInterceptor instances, each built from an AuthenticationDataProvider
 * taken from a stored provider. NetworkModule_GetNetworkClientFactory requests this interceptor
 * type and passes it into the OkHttpClient setup.
 */
package com.tordezo.pac.di;

import com.tordezo.pac.AuthenticationDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthenticationInterceptor_Factory implements Factory<AuthenticationInterceptor> {
  private final Provider<AuthenticationDataProvider> authenticationDataProvider;

  public AuthenticationInterceptor_Factory(
      Provider<AuthenticationDataProvider> authenticationDataProvider) {
    this.authenticationDataProvider = authenticationDataProvider;
  }

  @Override
  public AuthenticationInterceptor get() {
    // A new interceptor is built on every call, and the data provider is resolved here rather than
    // when the factory is created.
    return newInstance(authenticationDataProvider.get());
  }

  public static AuthenticationInterceptor_Factory create(
      Provider<AuthenticationDataProvider> authenticationDataProvider) {
    return new AuthenticationInterceptor_Factory(authenticationDataProvider);
  }

  public static AuthenticationInterceptor newInstance(
      AuthenticationDataProvider authenticationDataProvider) {
    // Lets a caller that already has an AuthenticationDataProvider build the interceptor directly,
    // with no provider involved.
    return new AuthenticationInterceptor(authenticationDataProvider);
  }
}
