package com.tordezo.payment.ui;

import androidx.lifecycle.ViewModelProvider;
import com.tordezo.payment.ui.PACNetworkActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base that Hilt would generate for {@link ViewPaymentMethodActivity}: injects it through the activity component once a
 * context is available and resolves its Hilt view models.
 */
public abstract class Hilt_ViewPaymentMethodActivity extends PACNetworkActivity implements GeneratedComponentManagerHolder {
  private final ActivityComponentManager componentManager = new ActivityComponentManager(this);
  private boolean injected = false;

  Hilt_ViewPaymentMethodActivity() {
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
      ((ViewPaymentMethodActivity_GeneratedInjector) generatedComponent()).injectViewPaymentMethodActivity(UnsafeCasts.<ViewPaymentMethodActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
