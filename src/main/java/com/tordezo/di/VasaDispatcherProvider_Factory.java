/*
 * Dagger factory that builds a new VasaDispatcherProvider on every get call; since the factory has
 * no state, create returns one shared instance that InstanceHolder creates on first access.
 */
package com.tordezo.di;

import dagger.internal.Factory;

public final class VasaDispatcherProvider_Factory implements Factory<VasaDispatcherProvider> {
  @Override
  public VasaDispatcherProvider get() {
    return newInstance();
  }

  public static VasaDispatcherProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VasaDispatcherProvider newInstance() {
    return new VasaDispatcherProvider();
  }

  private static final class InstanceHolder {
    private static final VasaDispatcherProvider_Factory INSTANCE = new VasaDispatcherProvider_Factory();
  }
}
