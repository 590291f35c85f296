/*
 * Shows a static guest-privileges screen by inflating one layout, with no arguments, state or
 * listeners; TAG is a constant string naming the class.
 */
package com.tordezo.account.ui.plans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tordezo.account.R

class GuestPrivilegesFragment : Fragment() {

    companion object {
        const val TAG = "GuestPrivilegesFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_guest_privileges, container, false)
    }
}
