/*
 * Resolves a ScheduleViewModel from the fragment's Koin container each time it is invoked.
 */
package com.tordezo.schedule.ui

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.tordezo.schedule.viewmodel.ScheduleViewModel

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner

class ScheduleViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val getExtrasProducer: (() -> Bundle)?,
    private val getOwnerProducer: () -> ViewModelOwner,
    private val getParameters: (() -> ParametersHolder)?
) : Function0<ScheduleViewModel> {
    override fun invoke(): ScheduleViewModel {
        // The optional qualifier, extras and parameters are passed through unchanged, and the
        // owner producer decides which view-model store holds the instance.
        return fragment.getKoin().getViewModel(qualifier, getExtrasProducer, getOwnerProducer, ScheduleViewModel::class, getParameters)
    }
}
