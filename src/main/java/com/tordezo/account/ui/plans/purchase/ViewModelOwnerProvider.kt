/*
 * Supplies a Koin ViewModelOwner that uses the fragment as both its view-model store owner and its
 * saved-state registry owner.
 */
package com.tordezo.account.ui.plans.purchase

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

public class ViewModelOwnerProvider(private val fragment: Fragment) : () -> ViewModelOwner {
	override fun invoke() : ViewModelOwner = ViewModelOwner.from(fragment, fragment)
}
