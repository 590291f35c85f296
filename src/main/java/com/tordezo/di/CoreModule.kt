/*
 * Hilt module in the singleton component that supplies SharedPreferences opened from the
 * application context.
 */
package com.tordezo.di

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
@InstallIn(SingletonComponent::class)
class CoreModule {
    /**
     * Unscoped, so each injection calls getSharedPreferences again; MODE_PRIVATE limits the file
     * to this app's user ID.
     */
    @Provides
    fun providesSharedPreferences(@ApplicationContext context: Context): SharedPreferences {
        return context.getSharedPreferences(
            "vasaCredentials.prefs", Context.MODE_PRIVATE
        )
    }
}
