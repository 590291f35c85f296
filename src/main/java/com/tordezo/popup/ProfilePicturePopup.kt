/*
 * Hosts a Compose screen inside a DialogFragment through a view binding that wraps a ComposeView.
 * The caller arrives only through the constructor, so it is not kept in saved state, and a rebuilt
 * instance closes itself in onCreate. Both buttons only forward to the caller. Nothing here
 * dismisses the dialog on a tap, so the caller must close it. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.tordezo.popup

import androidx.compose.runtime.Composable
import com.tordezo.ui.ui.theme.VsTheme
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.material3.Surface
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import com.tordezo.core.databinding.DialogModalPopupBinding

/**
 * Renders an empty VsTheme with no content inside.
 */
@Composable
fun ProfilePicturePopupPreview() {
    VsTheme {
    }
}

/**
 * Hosts ProfilePicturePopupView in a dialog; its buttons call back to the caller.
 */
class ProfilePicturePopup(
    private val caller: ProfilePicturePopupInterface? = null
) : DialogFragment() {

    companion object {
        /**
         * The caller is kept in a constructor field rather than in arguments.
         */
        fun newInstance(caller: ProfilePicturePopupInterface): DialogFragment = ProfilePicturePopup(caller)
    }

    private var _binding: DialogModalPopupBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (e.g. after rotation), it lacks its constructor's values: close it.
        if (savedInstanceState != null) dismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogModalPopupBinding.inflate(inflater, container, false)

        binding.composeView.apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than window
            // detach, so it ends together with the binding.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Surface {
                    // With a null caller both buttons do nothing.
                    ProfilePicturePopupView(
                        addPaymentCallback = { caller?.makePaymentCallBack() },
                        dismissCallback = { caller?.cancelCallback() }
                    )
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
