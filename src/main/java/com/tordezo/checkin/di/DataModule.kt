package com.tordezo.checkin.di

import dagger.Module

/**
 * Declares no bindings; it is an empty Dagger module.
 */
@Module
abstract class DataModule {
}
