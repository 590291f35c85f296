/*
 * Declares the one method that receives a BadgeDetailsActivity so its dependencies can be
 * injected.
 */
package com.tordezo.myactivity.ui.activitiy;

public interface BadgeDetailsActivity_GeneratedInjector {
  void injectBadgeDetailsActivity(BadgeDetailsActivity badgeDetailsActivity);
}
