/*
 * Dagger factory for AndroidStringResourcesProviderImpl that pulls a Context from the injected
 * provider on every get and passes it to newInstance, which calls the constructor directly. create
 * builds a new factory per call because each factory is tied to its own Context provider.
 */
package com.tordezo.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidStringResourcesProviderImpl_Factory implements Factory<AndroidStringResourcesProviderImpl> {
  private final Provider<Context> contextProvider;

  public AndroidStringResourcesProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidStringResourcesProviderImpl get() {
    return newInstance(contextProvider.get());
  }

  public static AndroidStringResourcesProviderImpl_Factory create(
      Provider<Context> contextProvider) {
    return new AndroidStringResourcesProviderImpl_Factory(contextProvider);
  }

  public static AndroidStringResourcesProviderImpl newInstance(Context context) {
    return new AndroidStringResourcesProviderImpl(context);
  }
}
