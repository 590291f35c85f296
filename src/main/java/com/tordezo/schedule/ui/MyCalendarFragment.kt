/*
 * Shows a calendar screen whose whole view comes from a generated view-binding layout.
 */
package com.tordezo.schedule.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.tordezo.schedule.databinding.FragmentMyCalendarBinding

class MyCalendarFragment : Fragment() {
    private lateinit var viewComponent: FragmentMyCalendarBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and no container, then stores the
        // binding before returning its root, so each call rebuilds the binding.
        viewComponent = FragmentMyCalendarBinding.inflate(layoutInflater)

        return viewComponent.root
    }
}
