/*
 * Shows a location-permission prompt built in Compose, hosted inside a DialogFragment through a
 * view-binding ComposeView. The fragment receives a caller in its constructor and passes it to
 * BackgroundPermissionModal. Each of the modal's two buttons calls one of the caller's callbacks
 * and then the caller's dismiss. The fragment inflates the binding in onCreateView and clears it
 * in onDestroyView, so the binding is only usable between those two calls.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tordezo.core.R
import com.tordezo.ui.ui.theme.black
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsWhite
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
 * Lays out a title, a centered body text and two full-width 48dp buttons in one column. Each
 * button runs its callback before caller.dismiss(), so the caller acts on the choice while the
 * dialog is still showing.
 */
@Composable
fun BackgroundPermissionModal(caller: BackgroundPermissionPopupInterface) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val montserratBold = FontFamily(Font(R.font.montserrat_bold))
            // The title uses the accent colour at 20sp, while the body below uses black at 16sp
            // with the light weight.
            val titleStyle: TextStyle = TextStyle(
                color = vsRed,
                fontSize = 20.sp,
                fontFamily = montserratBold,
            )

            Text(
                text = "Permission Requested",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                style = titleStyle
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {

                val montserratLight = FontFamily(Font(R.font.montserrat_light))
                val bodyStyle: TextStyle = TextStyle(
                    color = black,
                    fontSize = 16.sp,
                    fontFamily = montserratLight,
                )
                val permissionRequest = "Example Gym would like access to your location to personalize your experience and send you news about the clubs you work out at. You can enable permissions by going to Settings > Apps > Example Gym > Location.";
                Text(
                    text = permissionRequest,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp),
                    textAlign = TextAlign.Center,
                    style = bodyStyle
                )
            }
            // This is the primary, filled button. It routes to rateNowCallback, followed by
            // dismiss.
            Button(
                onClick = {
                    caller.rateNowCallback()
                    caller.dismiss()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, end = 15.dp, top = 20.dp, bottom = 10.dp)
                    .background(vsRed, shape = RoundedCornerShape(size = 4.dp))
                    .clickable {
                        caller.rateNowCallback()
                        caller.dismiss()
                    }
                    .height(48.dp),
                shape = RoundedCornerShape(size = 4.dp),
                colors = ButtonDefaults
                    .elevatedButtonColors(containerColor = vsRed),
                content = goToSettingsLabel,
            )
            // This is the secondary button, white with a 1.5dp accent border. It routes to
            // laterCallback, followed by dismiss.
            Button(
                onClick = {
                    caller.laterCallback()
                    caller.dismiss()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, end = 15.dp, bottom = 20.dp)
                    .background(vsWhite, shape = RoundedCornerShape(size = 4.dp))
                    .border(1.5.dp, vsRed, shape = RoundedCornerShape(size = 4.dp))
                    .clickable {
                        caller.laterCallback()
                        caller.dismiss()
                    }
                    .height(48.dp),
                shape = RoundedCornerShape(size = 4.dp),
                colors = ButtonDefaults
                    .elevatedButtonColors(containerColor = vsWhite),
                content = notNowLabel,
            )
        }
    }
}

/**
 * Renders the modal with a caller whose three methods have empty bodies, so tapping either button
 * changes nothing.
 */
@Composable
fun BackgroundPermissionPopupPreview() {
    BackgroundPermissionModal(object: BackgroundPermissionPopupInterface {
        override fun dismiss() {
        }

        override fun laterCallback() {
        }

        override fun rateNowCallback() {
        }

    })
}

/**
 * Hosts the background-location rationale (BackgroundPermissionModal) in a dialog.
 */
class BackgroundPermissionPopup(
    private val caller: BackgroundPermissionPopupInterface? = null
) : DialogFragment() {

    companion object {
        /**
         * The caller goes only into the constructor and not into an arguments Bundle. A fragment
         * recreated by the system therefore has a null caller, which is why onCreate dismisses
         * when there is saved state.
         */
        fun newInstance(caller: BackgroundPermissionPopupInterface): DialogFragment = BackgroundPermissionPopup(caller)
    }

    private var _binding: DialogModalPopupBinding? = null
    /**
     * The non-null assertion throws if the binding is read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (e.g. after rotation), it lacks its constructor's values: close it.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * The size is set in onStart because the dialog's window exists by then. This makes the dialog
     * span the full width and fit its content vertically. If there is no dialog or window, the
     * safe calls skip the step.
     */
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
            // The composition is disposed when the fragment's view lifecycle is destroyed. This
            // lines the Compose content up with the binding teardown in onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Surface {
                    // With a null caller the Surface stays empty, which is the recreated-fragment
                    // case that onCreate closes.
                    caller?.let { BackgroundPermissionModal(it) }
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be released. Any later read
        // through binding would throw.
        _binding = null
    }
}
