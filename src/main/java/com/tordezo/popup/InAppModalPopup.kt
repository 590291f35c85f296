/*
 * Shows a "rate the app" prompt inside a dialog. InAppModal lays out a title, a message and two
 * full-width buttons. Each button calls one of the caller's callbacks and then caller.dismiss().
 * INAppModalPopup inflates a layout that holds a ComposeView and sets InAppModal as its content,
 * using the caller given to its constructor. It also widens the dialog window to full width. The
 * view binding is valid only between onCreateView and onDestroyView.
 */
package com.tordezo.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tordezo.core.R
import com.tordezo.ui.ui.theme.Black
import com.tordezo.ui.ui.theme.VsRed
import com.tordezo.ui.ui.theme.VsWhite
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
 * Each button runs its own callback before caller.dismiss(), so the callback always fires ahead of
 * the dismiss request.
 */
@Composable
fun InAppModal(caller: INAppModalPopupInterface) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Children stack from the top and are centred horizontally, in this order: title, message
        // row, rate button, later button.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Title
            Text(
                text = "LOVE OUR APP?",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                style = TextStyle(
                    color = VsRed,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_bold))
                ),
            )

            // Main Text
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Text
                    Text(
                        text = "Give us a high five so we can make the app even better!",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = Black,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.montserrat_light))
                        ),
                    )
                }

            // Primary action with a red fill. Padding is given as start, top, end, bottom, so 15,
            // 20, 15 and 10 dp. Both onClick and the clickable modifier run rateNowCallback
            // followed by dismiss.
            Button(
                onClick = {
                    caller.rateNowCallback()
                    caller.dismiss()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp, 20.dp, 15.dp, 10.dp)
                    .background(
                        color = VsRed,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clickable(
                        onClick = {
                            caller.rateNowCallback()
                            caller.dismiss()
                        }
                    )
                    .height(48.dp),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.elevatedButtonColors(
                    containerColor = VsRed
                ),
                content = rateNowLabel
            )

            // Secondary action: a white fill with a 1.5 dp red border. Its top padding is 0, so
            // the 10 dp bottom padding of the rate button above is the whole gap between the two
            // buttons.
            Button(
                onClick = {
                    caller.laterCallback();
                    caller.dismiss()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp, 0.dp, 15.dp, 20.dp)
                    .background(
                        color = VsWhite,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .border(1.5.dp, VsRed, shape = RoundedCornerShape(4.dp))
                    .clickable(
                        onClick = {
                            caller.laterCallback();
                            caller.dismiss()
                        }
                    ).height(48.dp),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.elevatedButtonColors(
                    containerColor = VsWhite
                ),
                content = maybeLaterLabel
            )
        }
    }
}

/**
 * Renders the modal in the IDE preview with a caller whose three methods do nothing, so taps there
 * have no effect.
 */
@Preview
@Composable
fun INAppModalPopupPreview() {
    val callback = object : INAppModalPopupInterface {
        override fun rateNowCallback() {
        }

        override fun laterCallback() {
        }

        override fun dismiss() {
        }

    }
    InAppModal(caller = callback)
}

/**
 * Hosts the in-app review prompt (InAppModal) in a dialog.
 */
class INAppModalPopup(
    private val caller: INAppModalPopupInterface? = null
) : DialogFragment() {

    companion object {
        /**
         * Unlike the constructor, whose caller defaults to null, this factory requires a non-null
         * caller.
         */
        fun newInstance(caller: INAppModalPopupInterface): DialogFragment = INAppModalPopup(caller)
    }

    private var _binding: DialogModalPopupBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView sets _binding or after onDestroyView
     * clears it.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (e.g. after rotation), it lacks its constructor's values: close it.
        if (savedInstanceState != null) dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog and its window exist. The width fills the screen and
        // the height follows the composable's content. The safe calls skip sizing if there is no
        // dialog or window.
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
            // Disposes the composition when the view tree's lifecycle is destroyed, which ties it
            // to this fragment's view rather than to the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Surface {
                    // With a null caller, for example after the constructor default is used, the
                    // Surface stays empty and no buttons appear.
                    caller?.let { InAppModal(it) }
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding because a fragment can outlive its view, and holding the binding would
        // keep the destroyed views reachable.
        _binding = null
    }
}
