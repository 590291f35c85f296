/*
 * Renders the linked member's payment screen in Compose and saves, or makes default, the billing
 * method it shows. In onCreate the activity fills the Compose state `detail` from one of two
 * sources. If a PAYMENT_RESPONSE extra is present, it decodes that JSON BillingDetail. Otherwise
 * it takes the default entry of the list loaded by ViewPaymentMethodViewModel. PaymentPlanView
 * turns that single detail into one PaymentMethod card with a brand icon and a masked number.
 * CONTINUE goes to one of two view models, and both report back through onSaved, which either
 * opens the method list or starts the purchase; the purchase's member and contract replies then
 * arrive in onMemberReceived and onContractReceived.
 */
package com.tordezo.payment.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import com.tordezo.PaymentMethod
import com.tordezo.UserState
import com.tordezo.pac.members.PACGetMemberDemoResponse
import com.tordezo.pac.models.members.MemberDetails
import com.tordezo.pac.secure.PACContractMemberInfoResponse
import com.tordezo.pac.secure.PACContractResponse
import com.tordezo.extensions.safeBoolean
import com.tordezo.extensions.showSnackBar
import com.tordezo.pac.models.members.BillingDetail
import com.tordezo.payment.R
import com.tordezo.payment.viewmodel.AddPaymentMethodViewModel
import com.tordezo.payment.viewmodel.ViewPaymentMethodViewModel
import com.tordezo.ui.ui.theme.ModalTypography as modalTypography
import com.tordezo.ui.ui.theme.stylePrice
import com.tordezo.ui.ui.theme.vsAddOnSmall
import com.tordezo.ui.ui.theme.vsBody
import com.tordezo.ui.ui.theme.vsGray
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsSecondaryText
import com.tordezo.ui.ui.theme.vsWhite
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Builds the whole screen from at most one BillingDetail. A null detail skips the card section and
 * disables CONTINUE, while the header and the add-method link always show. Every action is passed
 * in as a callback, so this composable holds no state beyond its scroll position.
 */
@Composable
fun PaymentPlanView(
    detail: BillingDetail?,
    logoCallback: () -> Unit,
    closeCallback: () -> Unit,
    openDialog: () -> Unit,
    continueCallback: () -> Unit
) {
    val configuration = LocalConfiguration.current
    // Screen height in dp sets the top padding of the CONTINUE button below. For example, an 800
    // dp screen gives 740 dp of top padding, which places the button near the bottom edge.
    val screenHeight = configuration.screenHeightDp
    val scrollState = rememberScrollState()
    Column(Modifier.fillMaxSize()) {
        PaymentToolbar(logoCallback, closeCallback)
        // The 100 dp bottom padding leaves room under the scrolled content for the area where the
        // CONTINUE button sits.
        Column(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 100.dp
                )
                .verticalScroll(scrollState)
        ) {
            headerPaymentView()
            if (detail != null) {
                // The one detail is placed in a one-element list, so the loop below runs exactly
                // once and yields one PaymentMethod.
                var allPaymentMethod = ArrayList<PaymentMethod>()
                var paymentDetail = ArrayList<BillingDetail>()
                paymentDetail.add(detail)


                for (detail in paymentDetail) {
                    // Each 'X' is replaced with '*', so "XXXXXXXX1234" becomes "********1234".
                    // Masking it again in memberPaymentView leaves it the same, because everything
                    // but the last four characters is already starred.
                    val accountNumber = detail.accountNumber?.replace('X'.toString(), "*")?.trim()
                    var type: String? = detail.description?.trim()
                    var image = R.drawable.icon_card_generic
                    if (type != null) {
                        // The description is trimmed and lowercased with Locale.US before
                        // matching, so " VISA " selects the Visa icon. A null description or any
                        // unmatched text keeps the generic card icon, and both account kinds share
                        // the bank icon.
                        when (type.lowercase(Locale.US)) {
                            "visa" -> {
                                image = R.drawable.icon_card_visa
                            }

                            "master card" -> {
                                image = R.drawable.mastercard
                            }

                            "american express" -> {
                                image = R.drawable.americanexpress
                            }

                            "discover" -> {
                                image = R.drawable.discover
                            }


                            "checking account" -> {
                                image = R.drawable.bank
                            }

                            "savings account" -> {
                                image = R.drawable.bank
                            }

                        }
                    }

                    // This holds a color resource id, not a color value. It is switched to red
                    // only when the expired flag is true after safeBoolean.
                    var statusColor: Int = R.color.vsSecondaryText
                    if (detail.isExpired.safeBoolean()) {
                        statusColor = R.color.vsRed
                    }
                    val accountName = detail.accountName
                    val expireMonth = detail.expirationMonth
                    val expireYear = detail.expirationYear
                    val routingNumber = detail.routingNumber
                    val pan = detail.pan
                    val defaultBilling = detail.defaultBilling


                    // The arguments are positional, so their order must match the PaymentMethod
                    // constructor. Because of Kotlin's toString on a nullable value, a null
                    // eftType is passed as the text "null".
                    val paymentMethod = PaymentMethod(
                        image,
                        detail.eftType.toString(),
                        type,
                        accountNumber,
                        accountName,
                        "",
                        expireMonth,
                        expireYear,
                        routingNumber,
                        pan,
                        statusColor,
                        defaultBilling
                    )
                    allPaymentMethod.add(paymentMethod)
                }
                // The Spacer has no size of its own; its 16 dp top and bottom padding make a 32 dp
                // gap above the card.
                Spacer(
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = 16.dp,
                        end = 0.dp,
                        bottom = 16.dp
                    )
                )

                paymentMethodSection(allPaymentMethods = allPaymentMethod)
            }
            // Only the text below is clickable and opens the add flow; the icon beside it takes no
            // clicks.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_add_payment),
                    contentDescription = "image description",
                    contentScale = ContentScale.None,
                )
                Text(
                    text = "Add New Payment Method",
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 16.dp,
                            end = 0.dp,
                            bottom = 16.dp
                        )
                        .clickable(
                            onClick = openDialog,
                        ),
                    color = vsRed,
                    style = vsAddOnSmall
                )

            }
        }
    }
    // The button is enabled only when a detail exists. The background color mirrors that state,
    // red when enabled and gray when disabled.
    Button(
        onClick = {
            continueCallback()
        },

        enabled = detail != null,
        colors = ButtonDefaults.elevatedButtonColors(
            containerColor = vsRed,
            contentColor = vsWhite,
            disabledContainerColor = vsGray,
            disabledContentColor = vsWhite
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 15.dp, top = (screenHeight - 60).dp, end = 15.dp, bottom = 10.dp
            )
            .background(
                if (detail != null) vsRed else vsGray,
                shape = RoundedCornerShape(4.dp)
            )
            .height(48.dp),
        content = LinkedMemberViewPaymentActivitySingletons.continueButtonText
    )
}

/**
 * Emits a 24 dp top gap, the section title and one line of explanation into the caller's Column,
 * in that order.
 */
@Composable
fun headerPaymentView() {
    Box(
        Modifier.height(
            height = 24.dp
        )
    )
    Text(
        text = "PAYMENT METHOD",
        modifier = Modifier.padding(
            start = 0.dp,
            top = 16.dp,
            end = 0.dp,
            bottom = 0.dp
        ),
        style = modalTypography.titleMedium


    )


    Text(
        text = "The payment method will be used as primary billing account for your monthly bills.",
        modifier = Modifier.padding(
            start = 0.dp,
            top = 16.dp,
            end = 0.dp,
            bottom = 0.dp
        ),
        color = vsSecondaryText,
        style = vsAddOnSmall
    )
}


/**
 * Renders one bordered row per payment method. Each row shows the type with the masked number, the
 * holder name, the icon and an optional expiry line.
 */
@Composable
fun memberPaymentView(allPaymentMethod: List<PaymentMethod>) {



    Column(
        modifier = Modifier.fillMaxSize(),

        ) {

        // Keeps only the last four characters readable. For example, "4111111111111111" (16
        // characters) becomes 12 stars followed by "1111".
        fun maskCreditCardNumber(creditCardNumber: String): String {
            // Too short to mask: show as is
            if (creditCardNumber.length < 4) {
                return creditCardNumber
            }
            val lastFourDigits = creditCardNumber.substring(creditCardNumber.length - 4)
            val maskLength = creditCardNumber.length - 4
            val maskedSection = "*".repeat(maskLength)
            return "$maskedSection$lastFourDigits"
        }

        for (paymentMethod in allPaymentMethod) {
            val accountType: String? = paymentMethod.accountType?.trim()
            val accountNumber: String? =
                paymentMethod.accountNumber?.trim()?.let { maskCreditCardNumber(it) }
            // The type and number are joined with a space, giving for example "Visa
            // ************1111". A null part is written by string concatenation as the text
            // "null".
            val selectedCardNumber = accountType + " " + accountNumber
            val cardHolderLine = paymentMethod.cardHolder.toString()
            val cardImage = paymentMethod.image
            val expiryMonth: String? = paymentMethod.expirationMonth
            val expiryYear: String? = paymentMethod.expirationYear
            var expiryDate: String = ""
            // An expiry is shown only when both the month and the year are non-empty. A month of
            // "4" and a year of "27" give "4/27"; if either is missing the string stays empty and
            // the row hides its expiry line.
            if (expiryMonth.isNullOrEmpty() == false && expiryYear.isNullOrEmpty() == false) {
                expiryDate = paymentMethod.expirationMonth + "/" + paymentMethod.expirationYear
            }
            DataRowPaymentView(selectedCardNumber, cardHolderLine, cardImage, expiryDate)
            Spacer(modifier = Modifier.height(4.dp))
        }

    }

}

/**
 * Draws a white card with a light gray 1.5 dp border, the image on the left and a column of text
 * on the right. The expiry line appears only when expirationDate is non-empty.
 */
@Composable
fun DataRowPaymentView(
    accountNumber: String, memberName: String, image: Int, expirationDate: String
) {
    Row(
        modifier = Modifier
            .border(
                width = 1.5.dp, color = Color(0xffd3d3d3), shape = RoundedCornerShape(4.dp)
            )
            .background(
                Color.White, shape = RoundedCornerShape(4.dp)
            )
            .fillMaxWidth()
            .padding(
                start = 16.dp, top = 18.dp, end = 18.dp, bottom = 24.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = image),
            contentDescription = "Close Button",
            contentScale = ContentScale.None,
            modifier = Modifier
                .width(40.dp)
                .height(52.dp)
        )
        Column {
            Text(
                text = accountNumber, style = stylePrice
            )
            Text(
                text = memberName, modifier = Modifier.padding(
                    horizontal = 2.dp, vertical = 2.dp
                ), style = vsBody
            )
            if (expirationDate.isEmpty() == false) {
                Text(
                    text = "Expires $expirationDate", modifier = Modifier.padding(
                        horizontal = 2.dp, vertical = 2.dp
                    ), style = vsBody
                )
            }
        }

    }
}


/**
 * Passes the list straight to memberPaymentView.
 */
@Composable
fun paymentMethodSection(allPaymentMethods: List<PaymentMethod>) {
    memberPaymentView(allPaymentMethods)
}


/**
 * Lays out the top bar with the logo button on the left, the title and the close button on the
 * right. The logo and close images call the callbacks passed in.
 */
@Composable
fun headerPaymentToolbar(logoCallback: () -> Unit, closeCallback: () -> Unit) {
    // heading Section


    val verticalAlignment = Alignment.Top
    Row(
        horizontalArrangement = Arrangement.Start, verticalAlignment = verticalAlignment
    ) {
        Column(
            modifier = Modifier
                .padding(8.dp)
                .background(vsWhite)
        ) {


            Image(
                painter = painterResource(id = R.drawable.ic_vasa_logo),
                contentDescription = "Vasa Logo Button",
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .width(36.dp)
                    .height(36.dp)
                    .clickable(
                        onClick = logoCallback,
                    )
            )


        }
        // This Spacer and the one after the title both take weight 1f, so they split the leftover
        // width equally and center the title between the logo and the close image.
        Spacer(
            modifier = Modifier.weight(1f)

        )
        Text(
            text = "PAYMENT METHODS", modifier = Modifier.padding(
                start = 0.dp, top = 18.dp, end = 0.dp, bottom = 0.dp
            ), color = Color(0xff717171), style = modalTypography.titleSmall


        )

        Spacer(
            modifier = Modifier.weight(1f)

        )
        Image(
            painter = painterResource(id = com.tordezo.core.R.drawable.ic_close),
            contentDescription = "Close Button",
            contentScale = ContentScale.None,
            modifier = Modifier
                .width(40.dp)
                .height(52.dp)
                .clickable(
                    onClick = closeCallback,
                )
        )

    }

}

/**
 * Passes both callbacks straight to headerPaymentToolbar.
 */
@Composable
fun PaymentToolbar(logoCallback: () -> Unit, closeCallback: () -> Unit) {

    headerPaymentToolbar(logoCallback, closeCallback)
}


/**
 * Preview of a single card row with an empty expiry, so the "Expires" line is not drawn.
 */
@Preview("name")
@Composable
fun DatarowPreview() {

    DataRowPaymentView(
        "8989898989", "Jordan", R.drawable.icon_add_payment, ""


    )


}

@Preview
@Composable
fun MembersPaymentPreview() {
    // A non-null detail makes the preview show one card row and an enabled CONTINUE button.
    val detail = BillingDetail("", "Test")
    PaymentPlanView(detail, {}, {}, {}, {})
}

/**
 * Shows the one payment method that will carry the member's monthly bills, with a link to add a
 * new one and CONTINUE.
 * - visitFrom "Reactivation" (MemberReactivationPlanFragment): membershipPlanItem holds the chosen
 *   plan as MemberDetails JSON. The default method on file is shown; a method added through
 *   LinkedMemberAddPayment is saved there and shown after the reload. CONTINUE makes the shown
 *   method the default billing method, then makes the contract for the plan with the member's own
 *   details and opens the main screen.
 * - visitFrom "HomeFragment" (LinkedMemberAddPaymentFragment): paymentResponse holds the typed
 *   BillingDetail as JSON, not yet saved. CONTINUE saves it and opens the payment method list,
 *   as AddPaymentMethodFragment does for the same origin; the success message is shown there, so
 *   the TOAST_MESSAGE sent along with the unsaved method is not shown here.
 */
@AndroidEntryPoint
class LinkedMemberViewPaymentActivity : Hilt_LinkedMemberViewPaymentActivity() {
    /**
     * Serves the path without PAYMENT_RESPONSE. It loads the list, updates the default method,
     * supplies the user state and runs the member lookup and contract calls.
     */
    private val viewPaymentMethodViewModel: ViewPaymentMethodViewModel by viewModel()
    /**
     * Used only when the intent carries PAYMENT_RESPONSE; it saves the method decoded from that
     * JSON.
     */
    private val addPaymentMethodViewModel: AddPaymentMethodViewModel by viewModel()
    /**
     * Held as Compose state, so assigning it from an observer recomposes PaymentPlanView and
     * enables or disables CONTINUE.
     */
    private var detail by mutableStateOf<BillingDetail?>(null)
    private var visitFrom: String? = null
    private var membershipPlanItem: String? = null
    /**
     * Filled by the user-state observer. onSaved starts the purchase only when this is set, and
     * onMemberReceived shows the billing error when it is missing.
     */
    private var userState: UserState? = null

    companion object {
        const val VISIT_FROM = "visitFrom"
        const val TOAST_MESSAGE = "TOAST_MESSAGE"
        const val MEMBERSHIP_PLAN_ITEM = "membershipPlanItem"
        const val PAYMENT_RESPONSE = "paymentResponse"
        const val HOME_FRAGMENT = "HomeFragment"
        /**
         * Request code for the add screen, matched in onActivityResult.
         */
        const val ADD_PAYMENT_REQUEST = 102
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = vsWhite.toArgb()
        visitFrom = intent.getStringExtra(VISIT_FROM)
        membershipPlanItem = intent.getStringExtra(MEMBERSHIP_PLAN_ITEM)
        val paymentResponse = intent.getStringExtra(PAYMENT_RESPONSE)
        // The presence of PAYMENT_RESPONSE picks the path. onContinue and onSaved test the same
        // intent with hasExtra, so all three branches stay on one path for the life of this
        // screen.
        if (paymentResponse != null) {
            detail = Gson().fromJson(paymentResponse, BillingDetail::class.java)
            // The state must be observed so the view model receives the user state it saves with.
            addPaymentMethodViewModel.state.observe(this) { }
            addPaymentMethodViewModel.isSaving.observe(this) { (isLoading, isSuccess) ->
                onSaved(isLoading, isSuccess)
            }
        } else {
            // Once loading ends, the first entry whose defaultBilling is true becomes the detail.
            // If no entry is marked default, detail becomes null and CONTINUE is disabled.
            viewPaymentMethodViewModel.state.observe(this) { viewState ->
                if (!viewState.isLoading) {
                    detail = viewState.billingDetails?.firstOrNull { it.defaultBilling == true }
                }
            }
            // Feeds the loading and success pair from updating the default method into the same
            // onSaved handler used by the save path.
            viewPaymentMethodViewModel.getPaymentData.observe(this) { (isLoading, isSuccess) ->
                onSaved(isLoading, isSuccess)
            }
            // The reactivation contract: the member's own details, then the contract for the plan.
            viewPaymentMethodViewModel.getUserState().observe(this) { userState = it }
            viewPaymentMethodViewModel.getHostMemberData().observe(this) { onMemberReceived(it.response) }
            viewPaymentMethodViewModel.getInsertContractData().observe(this) { onContractReceived(it.pacContractResponse) }
        }
        // The content reads the `detail` state, so it is redrawn whenever an observer above
        // changes detail.
        setContent {
            // The logo callback does nothing, close finishes this screen, the add link calls
            // addPaymentMethod and CONTINUE calls onContinue.
            PaymentPlanView(
                detail,
                { },
                { finish() },
                { addPaymentMethod() },
                { onContinue() }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Records a page view each time the screen comes to the foreground, including returns from
        // the add screen.
        trackPageView(this, "Manage Payment Methods; Linked Member Payment Method")
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The added method is now on file, so the list is loaded again to show the new default.
        if (requestCode == ADD_PAYMENT_REQUEST && resultCode == Activity.RESULT_OK) {
            viewPaymentMethodViewModel.onActivityResumed()
            // Shows the message from the add screen's result, if it sent one.
            data?.getStringExtra(TOAST_MESSAGE)?.let { showSnackBar(it) }
        }
    }

    /**
     * From home the add screen comes back here as a new screen with the typed method, so this one
     * closes. Otherwise the add screen saves the method and returns a result.
     */
    private fun addPaymentMethod() {
        // The origin and the plan JSON are forwarded, so the add screen receives the same context
        // this screen got.
        val addIntent = Intent(this, LinkedMemberAddPayment::class.java)
            .putExtra(VISIT_FROM, visitFrom)
        membershipPlanItem?.let { addIntent.putExtra(MEMBERSHIP_PLAN_ITEM, it) }
        // The comparison ignores case, and a null visitFrom counts as not home, so it takes the
        // result path.
        if (visitFrom.equals(HOME_FRAGMENT, ignoreCase = true)) {
            startActivity(addIntent)
            finish()
        } else {
            startActivityForResult(addIntent, ADD_PAYMENT_REQUEST)
        }
    }

    /**
     * Does nothing when no detail is shown; the button is disabled in that case anyway.
     */
    private fun onContinue() {
        val billingDetail = detail ?: return
        // Cards carry month and year joined with a slash, e.g. "4/27"; bank accounts carry a
        // routing number instead.
        val expirationDate = if (billingDetail.expirationMonth.isNullOrEmpty()) null
        else "${billingDetail.expirationMonth}/${billingDetail.expirationYear}"
        // An empty routing number is sent as null rather than as an empty string.
        val routingNumber = billingDetail.routingNumber?.takeIf { it.isNotEmpty() }
        if (intent.hasExtra(PAYMENT_RESPONSE)) {
            // The absent fields of the typed method are sent as empty strings, apart from the
            // routing number and expiration date, which may be null.
            addPaymentMethodViewModel.savePaymentMethod(
                billingDetail.eftType ?: "",
                billingDetail.accountNumber ?: "",
                routingNumber,
                expirationDate,
                billingDetail.accountName ?: ""
            )
        } else {
            // Sends the shown method's own fields back, including its pan, with true as the last
            // argument.
            viewPaymentMethodViewModel.updatePaymentMethod(
                billingDetail.eftType ?: "",
                billingDetail.accountNumber ?: "",
                routingNumber,
                expirationDate,
                billingDetail.accountName ?: "",
                billingDetail.pan ?: "",
                true
            )
        }
    }

    /**
     * Both paths report here. While loading it shows the dialog and returns; once done it hides
     * the dialog. A failure then shows the billing error, and a success either opens the method
     * list or starts the purchase.
     */
    private fun onSaved(isLoading: Boolean, isSuccess: Boolean) {
        if (isLoading) {
            showLoadingDialog(supportFragmentManager)
            return
        }
        hideLoadingDialog(supportFragmentManager)
        if (!isSuccess) {
            showSnackBar(getString(R.string.billing_error))
        } else if (intent.hasExtra(PAYMENT_RESPONSE)) {
            // The method list opens with the home origin and the success text, so that screen
            // shows the confirmation; then this screen closes.
            startActivity(
                Intent(this, ViewPaymentMethodActivity::class.java)
                    .putExtra(VISIT_FROM, HOME_FRAGMENT)
                    .putExtra(TOAST_MESSAGE, getString(R.string.billing_added_successfully))
            )
            finish()
        } else {
            // The method is the default now; the contract for the chosen plan is made next.
            userState?.let {
                showLoadingDialog(supportFragmentManager)
                viewPaymentMethodViewModel.makePurchase(it)
            }
        }
    }

    /**
     * Uses the first member returned and reads the plan from the stored MemberDetails JSON. Gson
     * turns a null JSON string into null, so a missing plan item ends in the error branch along
     * with a missing member or user state.
     */
    private fun onMemberReceived(response: List<PACGetMemberDemoResponse>) {
        val member = response.firstOrNull()
        val plan = Gson().fromJson(membershipPlanItem, MemberDetails::class.java)?.membershipPlan
        val state = userState
        if (member == null || plan == null || state == null) {
            hideLoadingDialog(supportFragmentManager)
            showSnackBar(getString(R.string.billing_error))
            return
        }
        // The constructor is positional: first name, last name, birth date, email, gender and cell
        // phone, in the order the code passes them.
        val memberInfo = PACContractMemberInfoResponse(
            member.firstName, member.lastName, member.birthDate, member.email, member.gender, member.cellPhone
        )
        // detail was non-null when onContinue started this chain, so the non-null assertion relies
        // on it not being cleared in the meantime.
        viewPaymentMethodViewModel.onInsertContractService(
            state, plan.toInsertContractRequest(state, member, detail!!, memberInfo, plan)
        )
    }

    /**
     * Always hides the dialog first. Success is the text "true" compared without regard to case,
     * so "TRUE" counts as well.
     */
    private fun onContractReceived(response: PACContractResponse) {
        hideLoadingDialog(supportFragmentManager)
        if (response.success.equals("true", true)) {
            // MainActivity is looked up by class name. The clear-task and new-task flags drop the
            // payment screens from the back stack, so Back cannot return to them.
            startActivity(
                Intent(this, Class.forName("com.tordezo.main.ui.MainActivity"))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            finish()
        } else {
            showSnackBar(getString(R.string.billing_error))
        }
    }
}
