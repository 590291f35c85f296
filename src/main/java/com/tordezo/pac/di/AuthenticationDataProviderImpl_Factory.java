/*
 * Creates AuthenticationDataProviderImpl instances for Dagger from an Android Context supplied
 * through a provider. The Context is fetched only when get runs, not when the factory is created.
 */
package com.tordezo.pac.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthenticationDataProviderImpl_Factory implements Factory<AuthenticationDataProviderImpl> {
  private final Provider<Context> contextProvider;

  public AuthenticationDataProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthenticationDataProviderImpl get() {
    // Each call yields a new AuthenticationDataProviderImpl that wraps whatever Context the
    // provider returns at that time.
    return newInstance(contextProvider.get());
  }

  public static AuthenticationDataProviderImpl_Factory create(
      Provider<Context> contextProvider) {
    return new AuthenticationDataProviderImpl_Factory(contextProvider);
  }

  public static AuthenticationDataProviderImpl newInstance(Context context) {
    return new AuthenticationDataProviderImpl(context);
  }
}
