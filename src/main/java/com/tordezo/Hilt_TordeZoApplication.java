package com.tordezo;

import android.app.Application;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base that Hilt would generate for {@link TordeZoApplication}: owns the singleton component that
 * every activity and fragment component descends from, and injects the application in onCreate.
 */
public abstract class Hilt_TordeZoApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerTordeZoApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_TordeZoApplication.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      ((TordeZoApplication_GeneratedInjector) generatedComponent()).injectTordeZoApplication(UnsafeCasts.<TordeZoApplication>unsafeCast(this));
    }
    super.onCreate();
  }
}
