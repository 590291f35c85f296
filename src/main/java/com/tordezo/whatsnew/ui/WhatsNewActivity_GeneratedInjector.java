/*
 * Declares one method that implementers must provide, taking a WhatsNewActivity instance.
 */
package com.tordezo.whatsnew.ui;

public interface WhatsNewActivity_GeneratedInjector {
  void injectWhatsNewActivity(WhatsNewActivity whatsNewActivity);
}
