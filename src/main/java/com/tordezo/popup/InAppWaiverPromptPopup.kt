/*
 * Shows a full-width modal dialog whose content is the Compose InAppWaiverPromptView, hosted in a
 * view-binding layout, and passes its two callbacks on to an optional caller. The caller and the
 * description arrive only through the constructor, which newInstance fills, so the system does not
 * restore them when it rebuilds the fragment. A preview renders the view in VsTheme with sample
 * text.
 */
package com.tordezo.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.DialogFragment
import com.tordezo.core.databinding.DialogModalPopupBinding
import com.tordezo.ui.ui.theme.VsTheme

class InAppWaiverPromptPopup(
    private val caller: InAppWaiverPromptPopupInterface? = null,
    private val textDescription: String = ""
) : DialogFragment() {

    private var _binding: DialogModalPopupBinding? = null
    /**
     * This is non-null only between onCreateView and onDestroyView, and reading it outside that
     * window throws.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(
            caller: InAppWaiverPromptPopupInterface,
            title: String,
        ): DialogFragment {
            // The title argument is stored as the description text shown in the prompt.
            return InAppWaiverPromptPopup(caller, title)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (e.g. after rotation), it lacks its constructor's values: close it.
        if (savedInstanceState != null) dismiss()
    }

    override fun onStart() {
        super.onStart()
        // This is set here because the dialog window exists by onStart: the dialog takes the full
        // width, and its height is sized to its content.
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
            // Dispose the Composition when the view tree's lifecycle owner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                Surface {
                    // With no caller, both callbacks do nothing.
                    InAppWaiverPromptView(
                        addPaymentCallback = {
                            caller?.makePaymentCallBack()
                        },
                        dismissCallback = {
                            caller?.cancelCallback()
                        },
                        textDescription = textDescription
                    )
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so the fragment does not keep the destroyed view tree alive.
        _binding = null
    }
}

@Preview
@Composable
fun InAppWaiverPromptPreview() {
    VsTheme { InAppWaiverPromptView({}, {}, "View price details below") }
}
