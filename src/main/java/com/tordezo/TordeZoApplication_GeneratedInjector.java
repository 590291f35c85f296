/*
 * Declares the hook through which the root component injects the application object's fields.
 */
package com.tordezo;

public interface TordeZoApplication_GeneratedInjector {
  void injectTordeZoApplication(TordeZoApplication tordeZoApplication);
}
