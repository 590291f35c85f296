/*
 * Declares the single method a Dagger component implements to inject a
 * ManageEditChildDetailsActivity.
 */
package com.tordezo.account.ui.managechildren;

public interface ManageEditChildDetailsActivity_GeneratedInjector {
  void injectManageEditChildDetailsActivity(
      ManageEditChildDetailsActivity manageEditChildDetailsActivity);
}
