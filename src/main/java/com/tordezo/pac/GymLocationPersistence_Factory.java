/*
 * Supplies new GymLocationPersistence objects through a factory that needs no dependencies, so
 * every caller of create shares one factory kept in a holder class.
 */
package com.tordezo.pac;

import dagger.internal.Factory;

public final class GymLocationPersistence_Factory implements Factory<GymLocationPersistence> {
  @Override
  public GymLocationPersistence get() {
    return newInstance();
  }

  public static GymLocationPersistence_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GymLocationPersistence newInstance() {
    return new GymLocationPersistence();
  }

  /**
   * The JVM initializes this nested class only on the first create call, which builds the single
   * factory lazily without explicit locking.
   */
  private static final class InstanceHolder {
    private static final GymLocationPersistence_Factory INSTANCE = new GymLocationPersistence_Factory();
  }
}
