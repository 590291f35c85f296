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

/**
 * Hosts the waiver screen and receives the drawn signature through
 * CustomConfirmationPopUpParent.submitButtonPressed.
 */
class InAppWaiverVerificationActivity : AbstractVasaActivity(), CustomConfirmationPopUpParent {

  private val viewModel: ViewPaymentMethodViewModel by viewModel()
  lateinit var waiverText: String
  var waiverTextByteArray: UByteArray? = null
  private lateinit var userState : UserState
  private lateinit var scanTypeField : String

  override fun onResume() {
    super.onResume()

    // userState is assigned only when this LiveData emits, and submitSignedWaiver reads it, so it
    // must have emitted before a signature is submitted.
    viewModel.userState.observe(this) { usrState ->
      userState = usrState
    }
  }

  @OptIn(ExperimentalUnsignedTypes::class)
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.statusBarColor = vsWhite.toArgb()


    if(intent != null){
      // The string template turns a missing extra into the text "null" rather than a Kotlin null.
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
    // Each UTF-8 byte is reinterpreted as unsigned, so the array length is the UTF-8 byte count,
    // not the character count.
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
        WaiverVerificationAgreement(
                waiverText,
                onWaiverExpanded = {},
                { finish() },
                signFormFunction = { createSignaturePopup(waiverText) }
        )
      }
    }

  }


  internal fun createSignaturePopup(waiverText: String) {

    val signatureScreenPopout = PaymentMethodSignaturePopup(
            this@InAppWaiverVerificationActivity,
            "inAppWaiver",
            waiverText)

    with(supportFragmentManager){
      beginTransaction().apply {
        // The removal, the back-stack entry and the display share one transaction, which show()
        // receives.
        findFragmentByTag("pauseCancel")?.let { remove(it) }
        // A back press pops the popup instead of closing the activity.
        addToBackStack(null)
        signatureScreenPopout.show(this,"signaturePopup")
      }
    }
  }


  override fun submitButtonPressed(externalData: LiveData<UByteArray>, signatureArray: UByteArray) {

    // Submission runs on every emission of externalData; the emitted value is ignored and
    // signatureArray is what gets sent.
    externalData.observe(this) {

      showLoadingDialog(supportFragmentManager)
      viewModel.submitSignedWaiver(signatureArray,"inAppWaiver",scanTypeField,"Signed Waiver", userState)

    }

    viewModel.errorPopupData
            .observe(this) {
              // The retry shows the loader again and resends the same signature with the same
              // arguments.
              showSystemErrorDialog({
                showLoadingDialog(supportFragmentManager)
                viewModel.submitSignedWaiver(signatureArray,"inAppWaiver",scanTypeField,"Signed Waiver", userState)
              })
            }

    viewModel.signedPostedData.observe(this) {

      hideLoadingDialog(supportFragmentManager)

      // Only the close action finishes the activity; the decline actions do nothing.
      showModalDialog(
              confirmedClosePopupAction = {
                finish()
              },
              declinedSelectionAction = {},
              confirmedDeclineAction = {},
              text = "THANK YOU",
              SupportiveText = AnnotatedString("Enjoy your workouts at Northwind!", spanStyle = SpanStyle(fontWeight = FontWeight.Thin)),
              imageResource = R.drawable.success_verified_image,
              confirmActionText = "CLOSE",
              denyActionText = AnnotatedString("")
      )
    }


  }

}
