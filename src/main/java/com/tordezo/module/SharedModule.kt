/*
 * Koin module providing one shared SharedViewModel instance to every injector.
 */
package com.tordezo.module

import com.tordezo.SharedViewModel

import org.koin.dsl.module

class SharedModule {
  companion object {
    val coreModules = module {
      single { SharedViewModel() }
    }
  }
}
