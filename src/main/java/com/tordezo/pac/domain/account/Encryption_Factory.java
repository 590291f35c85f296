/*
 * Supplies Encryption objects to Dagger, each built from the Context that contextProvider yields
 * when get is called; create wraps a provider, while newInstance builds straight from a Context
 * the caller already holds.
 */
package com.tordezo.pac.domain.account;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Encryption_Factory implements Factory<Encryption> {
  private final Provider<Context> contextProvider;

  public Encryption_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Encryption get() {
    return newInstance(contextProvider.get());
  }

  public static Encryption_Factory create(Provider<Context> contextProvider) {
    return new Encryption_Factory(contextProvider);
  }

  public static Encryption newInstance(Context context) {
    return new Encryption(context);
  }
}
