/*
 * An activity shows a fixed waiver text with a Continue button; Continue opens a signature popup,
 * which reports back through submitButtonPressed. Once the LiveData handed over with the signature
 * emits, the signature, the scan type from the launching intent and the user state are posted
 * through the view model. Error and success observers on the view model are attached once per
 * activity: an error shows a retry dialog, and success shows a thank-you modal whose action closes
 * the screen. userState is filled from the view model in onResume, and every submit call reads it.
 */
package com.tordezo.main.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.LiveData
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.tordezo.AbstractVasaActivity
import com.tordezo.R
import com.tordezo.UserState
import com.tordezo.payment.viewmodel.ViewPaymentMethodViewModel
import com.tordezo.popup.CustomConfirmationPopUpParent
import com.tordezo.popup.PaymentMethodSignaturePopup
import com.tordezo.ui.ui.theme.vsWhite
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tordezo.ui.ui.theme.modalTypography
import com.tordezo.ui.ui.theme.vsAddOnSmall
import com.tordezo.ui.ui.theme.vsButtonBoldText
import com.tordezo.ui.ui.theme.vsHeaderTitleText
import com.tordezo.ui.ui.theme.vsPrimaryText
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsSecondaryText

class InAppWaiverVerificationActivity : AbstractVasaActivity(), CustomConfirmationPopUpParent {

  private val viewModel: ViewPaymentMethodViewModel by viewModel()
  lateinit var waiverText: String
  /**
   * Holds the waiver text as UTF-8 bytes in unsigned form; it is set in onCreate and is null
   * before that.
   */
  var waiverTextByteArray: UByteArray? = null
  private lateinit var userState : UserState
  private lateinit var scanTypeField : String
  /**
   * The most recent signature. The retry action in the error dialog resends this value rather than
   * the one captured when the first observer was created. It starts empty.
   */
  private var lastSignatureArray: UByteArray = UByteArray(0)
  /**
   * Keeps the errorPopupData and signedPostedData observers from being added again on later
   * submits; otherwise one result would open one dialog per earlier press.
   */
  private var resultObserversAdded = false

  override fun onResume() {
    super.onResume()

    // Assigns userState on each emission. Because it is lateinit, a submit that runs before any
    // value arrives throws UninitializedPropertyAccessException.
    viewModel.getUserState().observe(this) { usrState ->
      userState = usrState
    }
  }

  @OptIn(ExperimentalUnsignedTypes::class)
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.statusBarColor = vsWhite.toArgb()


    if(intent != null){
      // The template turns a missing extra into the literal text "null", so scanTypeField never
      // holds a null reference.
      scanTypeField = "${intent.getStringExtra("scanTypeField")}"
    }


    waiverText = "I accept responsibility for my use of any and\n" +
            "all apparatus, appliance, facility, privilege, or\n" +
            "service whatsoever, owned and operated at\n" +
            "this club at my own risk, and shall hold this\n" +
            "club, its shareholders, directors, employers\n" +
            "representatives and agents harmless from\n" +
            "any and all loss, claim, injury, damage, or\n" +
            "liability sustained or incurred by me\n" +
            "resulting therefrom. By completing this form\n" +
            "and signing/initialing below, you agree that\n" +
            "Northwind Gym, along with its agents and\n" +
            "affiliates, may call you for marketing\n" +
            "purposes at the telephone numbers you\n" +
            "provide to Northwind, which you certify are your\n" +
            "own numbers, including through the\n" +
            "possible use of automated technology,\n" +
            "prerecorded messages and texts. You are\n" +
            "not required to consent in order to make a\n" +
            "purchase and you may opt out at any time."
    waiverTextByteArray = waiverText.toByteArray(Charsets.UTF_8).toUByteArray()


    setContent {
      rememberSystemUiController().apply {
        setSystemBarsColor(vsWhite)
        setNavigationBarColor(vsWhite, darkIcons = true)
      }

      Surface(
              modifier = Modifier.fillMaxSize(),
              color = vsWhite
      ) {
        // The third, positional argument is closeCallback, so the close icon finishes the
        // activity. Continue opens the signature popup for the same text that is shown on screen.
        WaiverVerificationAgreement(
                waiverText,
                logoCallback = {},
                { finish() },
                continueCallback = { createSignaturePopup(waiverText) }
        )
      }
    }

  }


  /**
   * Opens the signature popup in one fragment transaction. Any fragment tagged "pauseCancel" is
   * removed first, and the transaction is added to the back stack, so Back reverses it.
   */
  internal fun createSignaturePopup(waiverText: String) {

    val signatureScreenPopout = PaymentMethodSignaturePopup(
            this@InAppWaiverVerificationActivity,
            "inAppWaiver",
            waiverText)

    with(supportFragmentManager){
      beginTransaction().apply {
        findFragmentByTag("pauseCancel")?.let { remove(it) }
        addToBackStack(null)
        // The open transaction goes to the popup's show, which adds it under the tag
        // "signaturePopup".
        signatureScreenPopout.show(this,"signaturePopup")
      }
    }
  }


  /**
   * Called by the popup with its signature and a LiveData that triggers the upload. Observers from
   * an earlier press are removed first, so each emission submits only once, and only with this
   * press's signature.
   */
  override fun submitButtonPressed(externalData: LiveData<UByteArray>, signatureArray: UByteArray) {

    lastSignatureArray = signatureArray
    externalData.removeObservers(this)
    externalData.observe(this) {

      // The loading dialog stays up until signedPostedData emits or the error retry shows it
      // again.
      showLoadingDialog(supportFragmentManager)
      viewModel.submitSignedWaiver(signatureArray,"inAppWaiver",scanTypeField,"Signed Waiver", userState)

    }

    if (!resultObserversAdded) {
    resultObserversAdded = true
    viewModel.errorPopupData
            .observe(this) {
              // The retry re-shows the loading dialog and posts lastSignatureArray, so a retry
              // always sends the newest signature.
              showSystemErrorDialog({
                showLoadingDialog(supportFragmentManager)
                viewModel.submitSignedWaiver(lastSignatureArray,"inAppWaiver",scanTypeField,"Signed Waiver", userState)
              })
            }

    viewModel.signedPostedData.observe(this) {

      // The loading dialog is hidden before the modal opens, so the two never overlap.
      hideLoadingDialog(supportFragmentManager)

      showModalDialog(
              callBack = {
                finish()
              },
              dismiss = {},
              imageCallback = {},
              title = "THANK YOU",
              text = AnnotatedString("Enjoy your workouts at Northwind!", spanStyle = SpanStyle(fontWeight = FontWeight.Thin)),
              imageId = R.drawable.success_verified_image,
              actionText = "CLOSE",
              stationName = AnnotatedString("")
      )
    }
    }


  }

}

/**
 * Draws a top row with the logo on the left, the title "WAIVER" in the middle and a close icon on
 * the right, and forwards the taps to the given callbacks. Whenever it composes, it also sets the
 * status and navigation bars to white with dark navigation icons.
 */
@Composable
fun WaiverVerificationHeader(logoCallback: () -> Unit, closeCallback: () -> Unit) {
    val systemUiController = rememberSystemUiController()
    systemUiController.setSystemBarsColor(vsWhite)
    systemUiController.setNavigationBarColor(vsWhite, darkIcons = true)

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Image(
                painterResource(R.drawable.ic_vasa_logo), contentDescription = "Vasa Logo Button",
                modifier = Modifier
                    .width(36.dp)
                    .height(36.dp)
                    .clickable { logoCallback() },
                contentScale = ContentScale.Fit,
            )
        }
        // Two spacers with equal weight split the free width evenly, which keeps the title centred
        // between the logo column and the close icon.
        Spacer(Modifier.weight(1f))
        Text(
            "WAIVER",
            modifier = Modifier
                .padding(start = 0.dp, top = 18.dp, end = 0.dp, bottom = 0.dp),
            color = vsHeaderTitleText,
            style = modalTypography.titleSmall
        )
        Spacer(Modifier.weight(1f))
        Image(
            painterResource(id = R.drawable.ic_close), contentDescription = "Close Button",
            modifier = Modifier
                .width(40.dp)
                .height(52.dp)
                .clickable { closeCallback() },
            contentScale = ContentScale.None
        )
    }
}

/**
 * Lays out the header, a centred heading and the waiver text, with a full-width Continue button
 * pinned to the bottom. The screen keeps no state of its own; every action goes through the three
 * callbacks.
 */
@Composable
fun WaiverVerificationAgreement(
    waiverText: String,
    logoCallback: () -> Unit,
    closeCallback: () -> Unit,
    continueCallback: () -> Unit
) {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp - 60.dp
    Column(modifier=Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // Wraps the callbacks in new lambdas, so the header always calls the current callbacks
        // passed to this composable.
        WaiverVerificationHeader({ logoCallback() }, { closeCallback() })
        Column(modifier = Modifier
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){
            // Empty fixed-height boxes act as 24 dp vertical gaps around the heading.
            Box(modifier = Modifier.height(24.dp))
            Text("WAIVER VERIFICATION",
                modifier = Modifier
                    .fillMaxWidth(),
                    color = vsSecondaryText,
                    style = modalTypography.titleMedium,
                    textAlign = TextAlign.Center)

            Box(modifier = Modifier.height(24.dp))

            Text(waiverText,
                color = vsPrimaryText,
                style = vsAddOnSmall)
        }
        // The weighted spacer takes the height left over in the full-size column, which pushes the
        // button to the bottom edge.
        Spacer(Modifier.weight(1f))
        // The red fill is given both as a rounded background and as the button's container colour.
        // The padding comes before the background, so the red area sits inset by 15 dp on each
        // side.
        Button(onClick = { continueCallback()},
            modifier = Modifier.fillMaxWidth()
                .padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 10.dp)
                .background(vsRed, RoundedCornerShape(4.dp))
                .height(48.dp),
            colors = ButtonDefaults.elevatedButtonColors(
                containerColor = vsRed,
                contentColor = vsWhite),
            content = {
                Text("CONTINUE",
                    style = vsButtonBoldText,
                    color = vsWhite,
                    textAlign = TextAlign.Center)
            }
        )

    }

}

@Preview
@Composable
fun WaiverVerificationPreview() {
    // Renders the screen in the preview with placeholder text and callbacks that do nothing.
    WaiverVerificationAgreement(waiverText = "waiverText", {}, {}, {})
}
