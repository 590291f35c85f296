/*
 * Provides a filter screen fragment that inflates a fixed layout, with a companion holding a tag
 * string and a factory; requesting the filter state closes the hosting activity.
 */
package com.tordezo.schedule.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tordezo.AbstractVasaFragment
import com.tordezo.schedule.R

class PTFiltersFragment : AbstractVasaFragment() {
    companion object {
        const val TAG = "PTFilters"

        fun newInstance(): PTFiltersFragment {
            return PTFiltersFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_pt_filters, container, false)

    /**
     * Does nothing when the fragment is detached, because activity is then null.
     */
    fun getPTFiltersState() {
        activity?.finish()
    }

    fun clearFilters() {

    }
}
