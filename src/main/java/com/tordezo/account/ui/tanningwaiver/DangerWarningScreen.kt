/*
 * Renders a tanning-waiver danger warning in Compose, reads the waiver state and reports user
 * actions through the onEvent callback. DangerWarningScreen lays out a progress overlay, a fixed
 * header and a scrolling column, and DangerWarningDetails fills that column with warning text, a
 * bulleted list and Back/Continue buttons. Continue opens SignaturePadPopUp, a dialog that hands
 * the same state and onEvent to SignatureScreen. Once the state shows loading has finished and the
 * waiver is registered, a message dialog appears; closing it returns RESULT_OK with a hide_button
 * extra to the hosting activity and finishes it.
 */
package com.tordezo.account.ui.tanningwaiver

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.tordezo.account.R
import com.tordezo.account.model.tanningwaiver.TanningWaiverDetails
import com.tordezo.account.ui.tanningwaiver.components.ButtonType
import com.tordezo.account.ui.tanningwaiver.components.FullScreenProgressDialog
import com.tordezo.account.ui.tanningwaiver.components.Header
import com.tordezo.account.ui.tanningwaiver.components.MessageDialog
import com.tordezo.account.ui.tanningwaiver.components.PrimaryButton
import com.tordezo.account.viewmodel.tanningwaiver.TanningWaiverEvents
import com.tordezo.account.viewmodel.tanningwaiver.TanningWaiverState

/**
 * Needs API 33 (TIRAMISU) because DangerWarningDetails, which it calls, carries the same
 * requirement.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
fun DangerWarningScreen(
    navController: NavHostController,
    tanningWaiverState: TanningWaiverState,
    onEvent: (TanningWaiverEvents) -> Unit
) {
    val context = LocalContext.current
    // The safe cast yields null when the context is not an Activity, as in a preview, and Header
    // then receives null.
    val activity = context as? Activity
    // Shown or hidden purely from isLoading on each recomposition, so the overlay follows the
    // state.
    FullScreenProgressDialog(tanningWaiverState.isLoading)

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Fixed header
        Header(activity)

        // Scrollable content
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            // DangerWarningDetails emits its texts, list and button row without a container of its
            // own, so they stack vertically inside this scrolling, 16dp-padded column.
            DangerWarningDetails(
                navController = navController,
                tanningWaiverState = tanningWaiverState,
                onEvent = onEvent)
        }
    }
}

@SuppressLint("ClickableViewAccessibility")
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
fun DangerWarningDetails(
    navController: NavHostController,
    tanningWaiverState: TanningWaiverState,
    onEvent: (TanningWaiverEvents) -> Unit
) {
    // Plain remember keeps this flag across recompositions only, so a configuration change closes
    // the signature dialog.
    var showSignaturePad by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // The four font families load from the core module's resources and are rebuilt on every
    // recomposition.
    val bold = FontFamily(Font(com.tordezo.core.R.font.montserrat_bold))
    val regular = FontFamily(Font(com.tordezo.core.R.font.montserrat_regular))
    val subTitleHeading = FontFamily(Font(com.tordezo.core.R.font.montserrat_semibold))
    val light = FontFamily(Font(com.tordezo.core.R.font.montserrat_light))
    val heading = stringResource(R.string.danger_heading)
    val intro = stringResource(R.string.danger_intro)
    val eyeHeading = stringResource(R.string.eyewear_warning)
    val eyeText = stringResource(R.string.eyewear_details)
    val medication = stringResource(R.string.medication_warning)
    val consultation = stringResource(R.string.consultation_warning)
    val photoHeading = stringResource(R.string.photosensitivity_heading)
    val photoText = stringResource(R.string.photosensitivity_text)
    val uvaText = stringResource(R.string.uva_details)

    var showMessage by remember { mutableStateOf(false) }

    // The flag is set during composition, so while loading is false and the waiver is registered,
    // every recomposition forces it back to true, even after onClose clears it.
    if (!tanningWaiverState.isLoading && tanningWaiverState.isTanningWaiverRegistered) {
        showMessage = true
    }

    if (showMessage) {
        MessageDialog(
            onClose = {
                showMessage = false
                val activity = context as? Activity
                val resultIntent = Intent().apply {
                    // The caller gets true under the key hide_button through the activity result,
                    // paired with RESULT_OK below.
                    putExtra("hide_button", true)
                }
                activity?.setResult(Activity.RESULT_OK, resultIntent)
                activity?.finish()
            }
        )
    }

    // Introduction
    Text(
        text = heading,
        color = colorResource(R.color.primary_button),
        fontFamily = bold
    )
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = intro,
        color = colorResource(R.color.vsDarkGray),
        fontSize = 12.sp,
        fontFamily = regular,
    )

    // Eyewear
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = eyeHeading,
        color = colorResource(R.color.primary_button),
        fontFamily = bold
    )
    Spacer(modifier = Modifier.height(4.dp))
    Text(
        text = eyeText,
        color = colorResource(R.color.vsDarkGray),
        fontSize = 12.sp,
        fontFamily = regular
    )

    // Medication
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = medication,
        color = colorResource(R.color.vsDarkGray),
        fontSize = 12.sp,
        fontFamily = regular
    )

    // Consultation
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = consultation,
        color = colorResource(R.color.vsDarkGray),
        fontSize = 12.sp,
        fontFamily = regular
    )

    // Photosensitivity
    Spacer(modifier = Modifier.height(8.dp))
    // A single Text with two spans: the heading in bold primary colour plus a trailing space, then
    // the body in 12sp semibold grey; the heading span sets no size, so it uses the Text default.
    Text(
        text = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = colorResource(R.color.primary_button),
                    fontFamily = bold
                )
            ) {
                append("$photoHeading ")
            }
            withStyle(
                style = SpanStyle(
                    color = colorResource(R.color.vsDarkGray),
                    fontSize = 12.sp,
                    fontFamily = subTitleHeading
                )
            ) {
                append(photoText)
            }
        }
    )

    Spacer(modifier = Modifier.height(16.dp))

    // The list is read straight from the context's resources on each composition, and each item
    // gets a bullet character and spaces prepended, for example "item" shows as "•      item".
    val photosensitivityItems = context.resources.getStringArray(R.array.photosensitivity_items_array)
    Column() {
        photosensitivityItems.forEach { item ->
            Text(
                text = "\u2022      ${item}",
                color = colorResource(R.color.vsDarkGray),
                fontFamily = light,
                modifier = Modifier.padding(bottom = 16.dp)
            )
        }
    }


    // UVA Statement
    Text(
        text = uvaText,
        color = colorResource(R.color.vsDarkGray),
        fontSize = 12.sp,
        fontFamily = regular
    )

    // With weight 1f on both buttons, they split the width left after the 16dp gap equally, so on
    // a 360dp-wide row each gets 172dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        PrimaryButton(
            stringResource(R.string.back),
            modifier = Modifier.weight(1f),
            onClick = { navController.popBackStack() },
            type = ButtonType.TYPE2

        )
        PrimaryButton(
            stringResource(R.string.tanning_continue),
            modifier = Modifier.weight(1f),
            onClick = { showSignaturePad = true },
            type = ButtonType.TYPE1
        )
    }


    // The popup stays composed while the flag is true; its dismiss callback clears the flag and
    // removes it.
    if (showSignaturePad) {
        SignaturePadPopUp(
            tanningWaiverState = tanningWaiverState,
            onEvent = onEvent,
            onDismissRequest = { showSignaturePad = false }
        )
    }

}

/**
 * Wraps SignatureScreen in a dialog whose onDismissRequest also serves as SignatureScreen's
 * onClose, so a back press, an outside tap or the screen's own close all reset the caller's flag.
 * Turning off usePlatformDefaultWidth lets the white rounded Box span the full window width minus
 * 24dp on each side.
 */
@Composable
fun SignaturePadPopUp(
    tanningWaiverState: TanningWaiverState,
    onEvent: (TanningWaiverEvents) -> Unit,
    onDismissRequest: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(8.dp)
                )
        ) {
            SignatureScreen(
                tanningWaiverState = tanningWaiverState,
                onEvent = onEvent,
                onClose = onDismissRequest
            )
        }
    }
}

/**
 * Preview that builds a state from a default TanningWaiverDetails and a no-op onEvent, so button
 * presses there only change local UI flags.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Preview(showBackground = true)
@Composable
fun DangerWarningScreenPreview() {
    val controller = rememberNavController()
    val state =  TanningWaiverState(
        tanningWaiverDetails = TanningWaiverDetails()
    )
    DangerWarningScreen(
        navController = controller,
        tanningWaiverState = state,
        onEvent = {}
    )

}
