package com.tordezo.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.material3.Surface
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import com.tordezo.core.databinding.DialogModalPopupBinding

class ModalPopup constructor(
    val caller: ModalPopupInterface,
    val title: String,
    val text: AnnotatedString,
    val imageId: Int?,
    val actionText: String?,
    val stationName: AnnotatedString?
) : DialogFragment() {

    companion object {
        /**
         * Unlike the constructor, this requires a non-null stationName.
         */
        fun newInstance(
            caller: ModalPopupInterface,
            title: String,
            text: AnnotatedString,
            imageId: Int?,
            actionText: String?,
            stationName: AnnotatedString,
        ): DialogFragment = ModalPopup(
            caller,
            title,
            text,
            imageId,
            actionText,
            stationName,
        )
    }

    private var _binding: DialogModalPopupBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!


    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window exists by then; the popup fills the screen
        // width and its height follows the content.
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
        val container = binding.root
        val composeView = binding.composeView

        composeView.apply {
            // Disposes the composition when the fragment view's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Surface {
                    // Checked on every composition: an image without actionText throws here.
                    if (imageId != null && this@ModalPopup.actionText == null)
                        throw IllegalArgumentException("\uD83D\uDEA9ShowModalDialog.kt:120 - if imageId is supplied thern " +
                                "actionText must" +
                                "also be supplied" )


                    modal(this@ModalPopup.caller, this@ModalPopup.title, this@ModalPopup.text, this@ModalPopup.imageId, this@ModalPopup.actionText, this@ModalPopup.stationName)
                }
            }
        }
        return container
    }

}
