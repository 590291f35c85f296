package com.tordezo.account.ui.plans.ptc;

/**
 * The DI component implements this to fill the dialog's injected fields.
 */
public interface PTCConfirmationDialog_GeneratedInjector {
  void injectPTCConfirmationDialog(PTCConfirmationDialog ptcConfirmationDialog);
}
