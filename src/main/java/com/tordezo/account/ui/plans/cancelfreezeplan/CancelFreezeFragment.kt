/*
 * Shows a screen where a member can pause (freeze) or cancel their plan, or reach support by email
 * or phone. newInstance packs the account, user state and address into the argument bundle,
 * onCreate reads them back, onCreateView binds the view fields, and onActivityCreated attaches
 * observers, requests the account status and styles the fee text. The account-status observer
 * stores the first status entry and the formatted pause fee. The pause button's handler later
 * reads both to choose between a confirmation dialog and a "not yet eligible" message, and to
 * build the freeze request. A successful freeze hands the server message back to the host activity
 * with RESULT_OK and finishes it, while a failure shows a snackbar.
 */
package com.tordezo.account.ui.plans.cancelfreezeplan

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.tordezo.AbstractVasaFragment
import com.tordezo.UserState
import com.tordezo.account.R
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.model.plans.AccountStatusDescription
import com.tordezo.account.viewmodel.plans.cancelfreezeplan.CancelFreezeViewModel
import com.tordezo.extensions.filterNumbers
import com.tordezo.extensions.indexPositionOfSubString
import com.tordezo.extensions.boldSpan
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.extensions.showSnackBar
import com.tordezo.pac.members.PACFreezeFeeRequest
import com.tordezo.pac.models.members.Address
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.ui.components.CustomTypefaceSpan

import java.util.Locale

import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Every lateinit view field is assigned in setupViewReference, called from onCreateView, so none
 * may be read before the view has been inflated.
 */
class CancelFreezeFragment : AbstractVasaFragment() {

    companion object {
        /**
         * Any argument may be null; the keys written here must match the ones read in onCreate,
         * otherwise the matching field stays null.
         */
        fun newInstance(
            vasaAccount: VasaAccount?,
            userState: UserState?,
            userAddress: Address?
        ): CancelFreezeFragment {
            val args = Bundle()
            args.putParcelable("arg_vasa_account", vasaAccount)
            args.putParcelable("arg_member_state", userState)
            args.putParcelable("arg_vasa_address", userAddress)
            return CancelFreezeFragment().apply {
                arguments = args
            }
        }
        /**
         * Extra key under which onFreezeResult returns the freeze message in the result Intent.
         */
        const val PAUSE_ARG = "pause_message"
         const val TAG = "Cancel_Freeze_Fragment"
    }

    private val viewModel: CancelFreezeViewModel by viewModel<CancelFreezeViewModel>()
    private var vasaAccount: VasaAccount? = null
    private var userState: UserState? = null
    private var userAddress: Address? = null

    // View Reference
    private lateinit var delinquentPaymentBlurb: TextView
    private lateinit var pauseCancelPlanBlurb: TextView
    private lateinit var cancellationBlurb: TextView
    private lateinit var pausePlanButton: Button
    private lateinit var cancelPlanButton: Button
    private lateinit var supportEmailButton: TextView
    private lateinit var phoneNumberButton: TextView
    private lateinit var cancelYourPlanLayout: ViewGroup
    private lateinit var pausingFee: TextView
    private var pauseFeeString: String = ""

    /**
     * Null until status loads; while null, the pause button's check against zero fails, so it
     * shows the not-eligible dialog with an empty date.
     */
    private var memberAccountStatus: MemberAccountStatus? = null

    /**
     * The cancel button opens this address; goToGymPayment switches to the support page only when
     * this string is empty.
     */
    private var gymPaymentUri: String = "https://gympayment.com/cancel.aspx?s=example&g=00000000-0000-0000-0000-000000000000"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys match those written by newInstance.
        getArgumentsSafely().apply {
            vasaAccount = getParcelable("arg_vasa_account")
            userState = getParcelable("arg_member_state")
            userAddress = getParcelable("arg_vasa_address")

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binding right after inflation guarantees the view fields are set before
        // onActivityCreated wires listeners and styles text.
        return inflater.inflate(R.layout.fragment_cancel_freeze, container, false)
            ?.also {
                setupViewReference(it)
            }
    }


    @ExperimentalStdlibApi
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupFreezeResultObserver()
        getMemberAccountStatus()
        setupListeners()
        observeSystemError()
        setupCancellationFeeMessage()

        // Delinquent accounts hide the pause and cancel controls and show the payment blurb
        // instead.
        if (vasaAccount?.statusDescription == AccountStatusDescription.DELINQUENT) setupDelinquentView()

        viewModel.getAccountStatusData().observe(viewLifecycleOwner, {
            // The loading dialog follows isLoading, and the pausing fee becomes visible once a
            // result arrives, unless the account is delinquent.
            if (!it.isLoading) {
                hideLoadingDialog()
                // Only the first status entry is used. For example, a freezeFee of 12.5 becomes
                // "12.50" for both the label and the request, while an empty list or a null fee
                // both fall back to "10.00".
                if (it.memberAccountStatus.size > 0) {
                    memberAccountStatus = it.memberAccountStatus[0]
                    if (memberAccountStatus?.freezeFee != null) {
                        val pauseFee = memberAccountStatus?.freezeFee ?: 10.0
                        // Fixed locale so the fee can be parsed back with a '.' separator
                        pauseFeeString = "%.2f".format(Locale.US, pauseFee)
                        pausingFee.text = getString(R.string.pausing_fee, pauseFeeString)
                    } else {
                        pausingFee.text = getString(R.string.pausing_fee, "10.00")
                        pauseFeeString = "10.00"
                    }

                } else {
                    pausingFee.text = getString(R.string.pausing_fee, "10.00")
                    pauseFeeString = "10.00"
                }
                // Delinquent accounts keep the fee hidden, consistent with setupDelinquentView.
                if (vasaAccount?.statusDescription != AccountStatusDescription.DELINQUENT) {
                    pausingFee.visibility = View.VISIBLE
                }

            } else {
                showLoadingDialog()
            }
        })


    }

    /**
     * The dialog's retry repeats the account-status request, so the status observer runs again and
     * refreshes the fee and memberAccountStatus.
     */
    private fun observeSystemError() {
        viewModel.getSystemErrorData().observe(viewLifecycleOwner, {
            if (it.showSystemErrorDialog) {
                showSystemErrorDialog {
                    viewModel.getAccountStatus(userState)
                }
            }
        })
    }


    private fun setupViewReference(view: View) {
        delinquentPaymentBlurb = view.findViewById(R.id.delinquent_payment_pause_cancel_blurb)
        pauseCancelPlanBlurb = view.findViewById(R.id.pause_your_plan_blurb)
        cancellationBlurb = view.findViewById(R.id.cancellation_fee_blurb)
        pausePlanButton = view.findViewById(R.id.pause_your_plan_button)
        cancelPlanButton = view.findViewById(R.id.cancel_your_plan_button)
        supportEmailButton = view.findViewById(R.id.support_email_button)
        phoneNumberButton = view.findViewById(R.id.member_loyalty_phone_number_button)
        cancelYourPlanLayout = view.findViewById(R.id.cancel_your_plan_layout)
        pausingFee = view.findViewById(R.id.pausing_fee)


        (getText(R.string.cancellation_fee_blurb) as String).let {
            cancellationBlurb.boldSpan(it) }
    }

    private fun setupFreezeResultObserver() {
        viewModel.getData().observe(viewLifecycleOwner, {
            onFreezeResult(it)
        })
    }

    /**
     * Locates the basic and fit phrases inside the full blurb and gives each the bold font and
     * dark gray colour. A phrase that is not found (null location) is left plain, and with no
     * context attached the unstyled message is shown.
     */
    private fun setupCancellationFeeMessage() {
        val wholeMessage = getString(R.string.cancellation_fee_blurb)
        val basicText = getString(R.string.cancellation_fee_blurb_basic)
        val fitText = getString(R.string.cancellation_fee_blurb_fit)
        val basicLocation = wholeMessage.indexPositionOfSubString(basicText)
        val fitLocation = wholeMessage.indexPositionOfSubString(fitText)

        context?.let {
            val robotoCondensed = ResourcesCompat.getFont(requireContext(), R.font.montserrat_bold)!!
            val darkGray = ContextCompat.getColor(requireContext(), R.color.vsDarkGray)
            val spannableString = SpannableStringBuilder(wholeMessage)

            if (basicLocation != null) {
                // SPAN_EXCLUSIVE_INCLUSIVE also stretches the span over text later inserted at its
                // end.
                spannableString.setSpan(CustomTypefaceSpan("", robotoCondensed), basicLocation.start, basicLocation.end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                spannableString.setSpan(ForegroundColorSpan(darkGray),  basicLocation.start, basicLocation.end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            if (fitLocation != null) {
                spannableString.setSpan(ForegroundColorSpan(darkGray), fitLocation.start, fitLocation.end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                spannableString.setSpan(CustomTypefaceSpan("", robotoCondensed), fitLocation.start, fitLocation.end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }

            cancellationBlurb.text = spannableString
        } ?: kotlin.run {
            cancellationBlurb.text = wholeMessage
        }
    }

    private fun setupListeners() {


        pausePlanButton.setOnClickListener {
            // Zero days until the next freeze means the member may pause now; the dialog shows
            // pauseFeeString, and accepting it sends the freeze request. A null status or null day
            // count fails this check and falls to the else branch.
            if (memberAccountStatus?.daysUntilNextFreeze == 0) {
                showCustomYesNoAlertDialog(
                    getString(R.string.pause_your_plan_title),
                    getString(R.string.pause_your_plan_message),
                    pauseFeeString,
                    {
                        showLoadingDialog()
                        freezeMembership()
                    }
                )
            } else {
                // Example: with daysUntilNextFreeze of 14, the message shows today plus 14 days as
                // full month name, two-digit day and four-digit year. A null day count adds zero
                // and shows today, and a null status yields an empty date.
                val now = LocalDate()

                val extended = memberAccountStatus?.let {
                    val daysUntilNextFreeze = it.daysUntilNextFreeze
                    now.plusDays(daysUntilNextFreeze ?: 0).toString("MMMM dd, yyyy")
                } ?: ""


                val title = getString(R.string.pause_error_pop_up_header)
                val message = getString(R.string.pause_error_pop_up_description, extended)
               val posBtnText = getString(R.string.dismiss)
                showCustomAlertDialog(
                    title,
                    true,
                    message,
                    "",
                    "",
                    posBtnText)
            }
        }

        cancelPlanButton.setOnClickListener {
            goToGymPayment()
        }


        supportEmailButton.setOnClickListener {
            sendEmail()
        }

        phoneNumberButton.setOnClickListener {
            // The displayed text is reduced to digits by filterNumbers before it is placed in the
            // tel: URI.
            callNumber(phoneNumberButton.text.toString())
        }
    }

    private fun goToGymPayment() {
        val gymPaymentIntent = Intent(Intent.ACTION_VIEW)
        if (gymPaymentUri.isNotEmpty()) {
            val uri = Uri.parse(gymPaymentUri)
            gymPaymentIntent.data = uri
        } else {
            val uri = Uri.parse("https://support.gym.example/")
            gymPaymentIntent.data = uri
        }
        startActivity(gymPaymentIntent)
    }

    private fun setupDelinquentView() {
        pauseCancelPlanBlurb.visibility = View.GONE
        pausingFee.visibility = View.GONE
        pausePlanButton.visibility = View.GONE
        cancelYourPlanLayout.visibility = View.GONE
        cancelPlanButton.visibility = View.GONE
        delinquentPaymentBlurb.visibility = View.VISIBLE
    }

    private fun sendEmail() {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // The address comes from the button's own text. ACTION_SENDTO with a mailto URI
            // targets email apps, and the chooser lets the member pick one.
            data = Uri.parse("mailto:${supportEmailButton.text}")
        }
        startActivity(Intent.createChooser(intent, "Send feedback"))
    }

    private fun callNumber(number: String) {
        val cleanedNumber = number.filterNumbers()
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$cleanedNumber"))
        startActivity(intent)
    }


    /**
     * The fee was written with Locale.US, so the '.' separator parses, for example "12.50" becomes
     * 12.5. The loading dialog shown by the caller is hidden again in onFreezeResult.
     */
    private fun freezeMembership() {
        val freezeRequest =
            PACFreezeFeeRequest(pauseFeeString.toDouble())
        viewModel.freezeMembership(userState, freezeRequest)
    }

    /**
     * Runs for each emission of the freeze data. On success the message goes back under PAUSE_ARG
     * and the host activity finishes, but only if the fragment is still attached.
     */
    private fun onFreezeResult(freezeResult: CancelFreezeViewModel.FreezePlansViewState) {
        hideLoadingDialog()
        if (freezeResult.isFrozen) {
            val intent = Intent()
            intent.putExtra(PAUSE_ARG, freezeResult.message)
            activity?.apply {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } else {
            showSnackBar(freezeResult.message)
        }
    }


    /**
     * The result arrives through getAccountStatusData, observed in onActivityCreated, which
     * updates the fee and memberAccountStatus.
     */
    private fun getMemberAccountStatus() {
        viewModel.getAccountStatus(userState)
    }

}
