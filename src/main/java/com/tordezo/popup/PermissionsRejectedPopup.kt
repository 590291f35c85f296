/*
 * Shows a popup after permissions are refused that either closes or sends the user to this app's
 * system settings page. The settings button shows a LoadingIndicatorFragment as a child dialog,
 * disables itself and launches the app details screen. The hasBeenNavigatedToBefore flag ties that
 * launch to the next onResume. The first resume after showing only sets the flag. The second
 * resume, expected on return from settings, hides the loader and closes the popup.
 */
package com.tordezo.popup

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tordezo.core.R
import com.tordezo.ui.LoadingIndicatorFragment

class PermissionsRejectedPopup : DialogFragment() {

    private lateinit var dismissButton: TextView
    private lateinit var settingsButton: TextView
    /**
     * Alternates on each onResume: false until the first resume, then true, so the next resume is
     * treated as the return from settings.
     */
    private var hasBeenNavigatedToBefore = false

    override fun onStart() {
        super.onStart()
        // Outside taps are ignored, leaving the two buttons as the intended way to close.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.popup_inset_drawable);
    }


    fun showLoadingDialog() {
        // Show loading dialog
        childFragmentManager.executePendingTransactions()
        val fragment = childFragmentManager.findFragmentByTag("LoadingIndicatorFragment")
        if (activity != null && (fragment == null || !fragment.isAdded)) {
            val loadingIndicatorFragment = LoadingIndicatorFragment()
            loadingIndicatorFragment.show(childFragmentManager, "LoadingIndicatorFragment")
        }
    }

    fun hideLoadingDialog() {
        if (isAdded) {
            val fragment =
                childFragmentManager.findFragmentByTag("LoadingIndicatorFragment") as LoadingIndicatorFragment?
            fragment?.let {
                it.dismiss()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.popup_permissions_rejected, container, false)
        dismissButton = view.findViewById(R.id.dismiss_Button)
        settingsButton = view.findViewById(R.id.settings_Button)
        dismissButton.setOnClickListener {
            // Resets the flag in case this instance is shown again, so its first resume is not
            // taken as a return.
            hasBeenNavigatedToBefore = false
            dismiss()
        }
        settingsButton.setOnClickListener {
            showLoadingDialog()
            // Disabled so repeated taps cannot launch settings several times while the loader is
            // up.
            it.isEnabled = false
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A "package" URI names this app, so settings opens its details page; activity!!
            // throws if the fragment is detached.
            val uri: Uri = Uri.fromParts("package", activity!!.packageName, null)
            intent.setData(uri)
            startActivity(intent)

        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Example: show, then resume sets the flag to true; user taps settings, leaves, returns,
        // then resume sees true, resets it, hides the loader and dismisses.
        if (hasBeenNavigatedToBefore) {
            hasBeenNavigatedToBefore = false
            hideLoadingDialog()
            dismiss()
        } else {
            hasBeenNavigatedToBefore = true
        }
    }
}
