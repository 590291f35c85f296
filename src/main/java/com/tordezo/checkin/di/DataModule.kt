/*
 * Empty Hilt module installed in the singleton component; it provides no bindings.
 */
package com.tordezo.checkin.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class DataModule {
}
