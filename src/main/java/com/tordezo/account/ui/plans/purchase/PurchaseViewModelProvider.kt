/*
 * Wraps a Koin view-model lookup in a function object, so a PurchaseViewModel can be resolved on
 * demand from the fragment's Koin instance with the stored qualifier, saved-state bundle, owner
 * and parameters.
 */
package com.tordezo.account.ui.plans.purchase

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tordezo.account.viewmodel.plans.PurchaseViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the fragment's [PurchaseViewModel] through Koin. */
public class PurchaseViewModelProvider(
	private val fragment: Fragment,
	private val qualifier: Qualifier?,
	private val state: (() -> Bundle)?,
	private val owner: () -> ViewModelOwner,
	private val parameters: ParametersDefinition?
) : () -> PurchaseViewModel {

	/**
	 * Each call passes the stored arguments unchanged to Koin's getViewModel for
	 * PurchaseViewModel; whether an existing instance is reused depends on the store of the owner
	 * returned by the owner function.
	 */
	override fun invoke() : PurchaseViewModel = fragment.getKoin().getViewModel(
		qualifier,
		state,
		owner,
		PurchaseViewModel::class,
		parameters
	)
}
