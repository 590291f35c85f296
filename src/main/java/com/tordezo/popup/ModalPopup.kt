/*
 * Shows a full-width dialog whose body is a Compose layout hosted inside an inflated view binding.
 * ModalPopup keeps all of its values in constructor properties. When its view is created, it
 * passes them, with its caller, to the modal composable. That composable draws a title row, an
 * optional image, an optional bold header, the body text and an optional tappable action label.
 * Taps are reported only through ModalPopupInterface: the close icon and the action label both
 * call its dismiss, and the action label calls callback first. ModalPopupPreview renders a sample
 * that has an image, a header and a button.
 */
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordezo.core.R
import com.tordezo.ui.ui.theme.modalTypography
import com.tordezo.ui.ui.theme.vsRed

/**
 * Constructor values are read only when the view is built. With caller null, the Surface is
 * composed empty, because modal needs a non-null interface.
 */
class ModalPopup constructor(
    val caller: ModalPopupInterface? = null,
    val title: String = "",
    val text: AnnotatedString = AnnotatedString(""),
    val imageId: Int? = null,
    val actionText: String? = null,
    val stationName: AnnotatedString? = null
) : DialogFragment() {

    companion object {
        /**
         * Unlike the constructor, this requires a caller and a non-null stationName, and it
         * returns the popup typed as DialogFragment.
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

    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter throws a
     * NullPointerException if it is read outside that span.
     */
    private var _binding: DialogModalPopupBinding? = null
    private val binding get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (e.g. after rotation), it lacks its constructor's values: close it.
        if (savedInstanceState != null) dismiss()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so sizing it here makes the popup span the full
        // width and only as tall as its content.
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
            // Ties disposal of the composition to the view tree's lifecycle, so the composition is
            // torn down together with this fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Surface {
                    // This rule is checked during composition, so an image without action text
                    // throws when the popup is first drawn, not when it is constructed.
                    if (imageId != null && this@ModalPopup.actionText == null)
                        throw IllegalArgumentException("\uD83D\uDEA9ShowModalDialog.kt:120 - if imageId is supplied thern " +
                                "actionText must" +
                                "also be supplied" )


                    // Hands the stored values to modal: stationName becomes its header and
                    // actionText becomes its button label.
                    this@ModalPopup.caller?.let { modal(it, this@ModalPopup.title, this@ModalPopup.text, this@ModalPopup.imageId, this@ModalPopup.actionText, this@ModalPopup.stationName) }
                }
            }
        }
        return container
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}

//MARK: modal
/*
Modal Popup
- creates a customizable modal popup with a title, optional image, optional header and optional button
*/
@Composable
fun modal(
    mpi: ModalPopupInterface,
    title: String,
    text: AnnotatedString,
    image: Int?,
    buttonText: String?,
    header: AnnotatedString?,
) {
    // Without an image, the title and header are left-aligned beside a close icon. With an image,
    // they are centred under it.
    var textAlign: TextAlign
    if (image == null) textAlign = TextAlign.Left  else textAlign = TextAlign.Center
    Row (
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ){
        Column (
            horizontalAlignment = Alignment.CenterHorizontally,
        ){
            // The empty 16dp box only adds space above the 57dp image.
            if (image != null) {
                Box(modifier = Modifier.height(16.dp), contentAlignment = Alignment.TopStart) {
                }
                Image(
                    painter =  painterResource(image),
                    contentDescription = "",
                    Modifier
                        .width(57.dp)
                        .height(57.dp),
                    contentScale = ContentScale.Fit,
                )
            }
            Row (
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ){
                // With an image there is no close icon. Instead, this weight-1 spacer balances the
                // one after the title and calls imageCallback when tapped. In a 280dp row, weights
                // 1, 12 and 1 give the title the middle 240dp.
                if (image != null) {
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(onClick = {
                                println("🚩ModalPopup.modal dismiss ")
                                mpi.imageCallback()
                            })) //center image
                }
                Text(
                    text = title,
                    Modifier
                        .padding(horizontal = 0.dp, vertical = 16.dp)
                        .weight(12f),
                    textAlign = textAlign,
                    style = modalTypography.titleMedium,
                )

                // Without an image, this spacer appears only when there is no header. The weights
                // 12 and 1 then split the width left after the 20dp close icon: a 280dp row gives
                // the title 240dp and the spacer 20dp.
                if (header.isNullOrEmpty() ||  image != null) {
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                    ) //make center text actually center
                }

                // The close icon is the only closing control when there is no image. It calls the
                // interface's dismiss, leaving the closing of the dialog to the caller.
                if (image == null) {
                    Image(
                        painter =  painterResource(R.drawable.ic_close),
                        contentDescription = "Close Button",
                        Modifier
                            .width(20.dp)
                            .height(52.dp)
                            .clickable(onClick = {
                                println("🚩ModalPopup.modal dismiss ")
                                mpi.dismiss()
                            }),
                        contentScale = ContentScale.None,
                    )
                }
            }

            // header.toString() keeps only its characters, so the fixed bold Montserrat 20sp style
            // applies to the whole header.
            if (!header.isNullOrEmpty()) {
                var family = FontFamily(Font(R.font.montserrat_bold))
                Text(
                    text = header.toString(),
                    Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
                    textAlign = textAlign,
                    style = TextStyle(
                        fontFamily = family,
                        fontSize = 20.sp,
                    ),

                )
            }

            Row (
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ){
                // Body text is always centred, whatever textAlign the title uses, and it keeps its
                // span styles because it is passed as an AnnotatedString.
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth().padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 16.dp),
                    textAlign = TextAlign.Center,
                    style = modalTypography.bodyMedium,
                )
            }
            // A null or empty label shows no button at all.
            if (buttonText != null && buttonText.length > 0){
                Row (
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ){
                    Spacer(modifier = Modifier.weight(1f)) //make center text actually center
                    // callback runs before dismiss, so the caller can act on the choice before it
                    // is asked to close.
                    Text(
                        text = buttonText,
                        Modifier.padding(start = 0.dp, top = 20.dp, end = 16.dp, bottom = 16.dp)
                            .clickable(onClick = {
                                println("🚩ModalPopup.modal callback ")
                                mpi.callback()
                                mpi.dismiss()
                            }),
                        color=vsRed,
                        style = modalTypography.displayMedium,
                        )
                    Spacer(modifier = Modifier.weight(1f)) //make center text actually center
                }
            }
        }

    }
}

//MARK: ModalPopupPreview
@Preview
@Composable
fun ModalPopupPreview() {
    // Sample data with an image, a header and a button, so the preview shows the centred layout
    // without a close icon.
    val header = AnnotatedString(
        "BIKE #1",
        SpanStyle(
            fontWeight = FontWeight.Thin,
        )
    )

    val text = AnnotatedString(
        "When you unlink your membership from your host's account, you will have",
        SpanStyle(
            fontWeight = FontWeight.Thin,
        )
    ) + AnnotatedString(
        " 30 days ",
        SpanStyle(
            fontWeight = FontWeight.W900,
        )
    ) + AnnotatedString(
        "to add a payment method to continue your membership or it will be cancelled.",
        SpanStyle(
            fontWeight = FontWeight.Light,
        )
    )

    // No-op interface, so taps in the preview do nothing.
    modal(
        mpi = object: ModalPopupInterface {
            override fun callback() {
            }
            override fun dismiss() {
            }
            override fun imageCallback() {
            }
        },
        title = "REMOVE MEMBERSHIP",
        text = text,
        buttonText = "CONFIRM",
        image =  R.drawable.check_mark_red,
        header = header,
    )
}
