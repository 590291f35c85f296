package com.tordezo.whatsnew.ui;

import androidx.lifecycle.ViewModelProvider;
import com.tordezo.AbstractVasaActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base that Hilt would generate for {@link WhatsNewActivity}: injects it through the activity component once a
 * context is available and resolves its Hilt view models.
 */
public abstract class Hilt_WhatsNewActivity extends AbstractVasaActivity implements GeneratedComponentManagerHolder {
  private final ActivityComponentManager componentManager = new ActivityComponentManager(this);
  private boolean injected = false;

  Hilt_WhatsNewActivity() {
    super();
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  public final ActivityComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((WhatsNewActivity_GeneratedInjector) generatedComponent()).injectWhatsNewActivity(UnsafeCasts.<WhatsNewActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
