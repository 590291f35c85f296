/*
 * Declares the method a Dagger component implements to inject a ManageChildDetailsActivity.
 */
package com.tordezo.account.ui.managechildren;

public interface ManageChildDetailsActivity_GeneratedInjector {
  void injectManageChildDetailsActivity(ManageChildDetailsActivity manageChildDetailsActivity);
}
