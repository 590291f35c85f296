package com.tordezo.account.ui.plans.ptc;

import android.content.Context;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base that Hilt would generate for {@link PTCConfirmationDialog}: injects it through the fragment component when it
 * attaches to its (Hilt) activity and resolves its Hilt view models.
 */
public abstract class Hilt_PTCConfirmationDialog extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  private final FragmentComponentManager componentManager = new FragmentComponentManager(this);
  private boolean injected = false;

  Hilt_PTCConfirmationDialog() {
    super();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((PTCConfirmationDialog_GeneratedInjector) generatedComponent()).injectPTCConfirmationDialog(UnsafeCasts.<PTCConfirmationDialog>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
