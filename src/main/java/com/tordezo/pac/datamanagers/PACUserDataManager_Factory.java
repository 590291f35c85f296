/*
 * Supplies PACUserDataManager instances to Dagger, each built around a GetLocalUserState that the
 * stored provider returns at the moment get is called.
 */
package com.tordezo.pac.datamanagers;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PACUserDataManager_Factory implements Factory<PACUserDataManager> {
  private final Provider<GetLocalUserState> localUserStateProvider;

  public PACUserDataManager_Factory(Provider<GetLocalUserState> localUserStateProvider) {
    this.localUserStateProvider = localUserStateProvider;
  }

  @Override
  public PACUserDataManager get() {
    // Every call builds a new manager; whether managers share one GetLocalUserState depends only
    // on what the supplied provider returns.
    return newInstance(localUserStateProvider.get());
  }

  public static PACUserDataManager_Factory create(
      Provider<GetLocalUserState> localUserStateProvider) {
    return new PACUserDataManager_Factory(localUserStateProvider);
  }

  public static PACUserDataManager newInstance(GetLocalUserState localUserState) {
    return new PACUserDataManager(localUserState);
  }
}
