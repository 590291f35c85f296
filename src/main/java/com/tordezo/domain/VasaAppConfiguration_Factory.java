/*
 * Dagger factory returning a new VasaAppConfiguration from each get; having no fields, it is
 * shared through a single InstanceHolder instance that create returns.
 */
package com.tordezo.domain;

import dagger.internal.Factory;

public final class VasaAppConfiguration_Factory implements Factory<VasaAppConfiguration> {
  @Override
  public VasaAppConfiguration get() {
    return newInstance();
  }

  public static VasaAppConfiguration_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VasaAppConfiguration newInstance() {
    return new VasaAppConfiguration();
  }

  private static final class InstanceHolder {
    private static final VasaAppConfiguration_Factory INSTANCE = new VasaAppConfiguration_Factory();
  }
}
