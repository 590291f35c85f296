/*
 * Shows the referral program screen, which moves between three views: an enrollment page, a
 * terms-and-conditions page and the enrolled user's referrals page. onCreateView binds every view
 * and attaches the listeners that do not depend on data. onActivityCreated then observes the view
 * model's state. Each state it receives goes through setUpViewDetails, which resets the views and
 * fills in texts and amounts. That method also reattaches the link, share and history listeners so
 * they capture the newest state. The field termsAndConditionsText is written from the state and
 * read by the legal agreement button.
 */
package com.tordezo.myactivity.ui.tabs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.tordezo.AbstractVasaFragment
import com.tordezo.SharedViewModel
import com.tordezo.extensions.setTextFromHtml
import com.tordezo.myactivity.R
import com.tordezo.myactivity.adapter.ReferralsListAdapter
import com.tordezo.myactivity.ui.activitiy.ReferralTermsAndConditionsActivity
import com.tordezo.myactivity.viewmodel.tabs.ReferralsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.NumberFormat
import java.util.Locale

class ReferralsFragment : AbstractVasaFragment() {

    /**
     * All lateinit view fields are assigned in setReferences during onCreateView; touching any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var progressBar: ProgressBar
    private lateinit var referralContentLinearLayout: LinearLayout
    private lateinit var referralsPage: View
    private lateinit var referralsHistorySection: LinearLayout
    private lateinit var enrollmentPage: View
    private lateinit var enrollmentRulesTextView: TextView
    private lateinit var enrollmentCreditPerReferralOffer: TextView
    private lateinit var enrollmentAmountDownOffer: TextView
    private lateinit var enrollmentFriendBenefitsDescription: TextView
    private lateinit var enrollmentSection: LinearLayout
    private lateinit var enrollButton: MaterialButton
    private lateinit var termsAndConditionsPage: View
    private lateinit var termsAndConditionsTextView: TextView
    private lateinit var agreeToTermsButton: MaterialButton
    private lateinit var totalReferralsTextView: TextView
    private lateinit var pendingReferralsTextView: TextView
    private lateinit var appliedCreditTextView: TextView
    private lateinit var pendingCreditTextView: TextView
    private lateinit var referralLinkTextField: TextView
    private lateinit var referralLinkCopyButton: MaterialButton
    private lateinit var referralShareLinkButton: MaterialButton
    private lateinit var referralNavigateToHistoryButton: MaterialButton
    private lateinit var referralsList: RecyclerView
    private lateinit var viewLegalAgreementButton: MaterialButton
    private lateinit var creditSection: LinearLayout
    private lateinit var referralStudioBonus: TextView
    private lateinit var referralBonus: TextView

    private val viewModel by viewModel<ReferralsViewModel>()
    private val sharedViewModel by viewModel<SharedViewModel>()
    /**
     * US currency format used for every money value here, e.g. 10.0 becomes "$10.00" and 12.5
     * becomes "$12.50".
     */
    private val currencyFormatter = NumberFormat.getCurrencyInstance(Locale.US)
    /**
     * Stays empty until the first state arrives; the legal agreement button passes whatever value
     * it holds at click time.
     */
    private var termsAndConditionsText: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // References must be set before listeners, since setListeners dereferences the lateinit
        // buttons.
        val view = inflater.inflate(R.layout.fragment_referrals, container, false)
        setReferences(view)
        setListeners()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with viewLifecycleOwner ties the subscription to the view, so updates stop
        // when the view is destroyed; the progress bar is swapped for content only once a state
        // has been applied.
        viewModel.getStateData().observe(viewLifecycleOwner, { referralsViewModelState ->
            setUpViewDetails(referralsViewModelState)
            progressBar.visibility = View.GONE
            referralContentLinearLayout.visibility = View.VISIBLE
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs for every returning activity result regardless of request or result code, then
        // reveals the content.
        sharedViewModel.setNavigationDestination(34)
        progressBar.visibility = View.GONE
        referralContentLinearLayout.visibility = View.VISIBLE

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setReferences(view: View) {
        progressBar = view.findViewById(R.id.progressBar)
        referralContentLinearLayout = view.findViewById(R.id.referral_content_linear_layout)
        referralsPage = view.findViewById(R.id.referralsPage)
        referralsHistorySection = referralsPage.findViewById(R.id.referralsHistorySection)
        enrollmentPage = view.findViewById(R.id.referralsEnrollmentPage)
        enrollmentRulesTextView = enrollmentPage.findViewById(R.id.referrals_rules_text)
        enrollmentCreditPerReferralOffer = enrollmentPage.findViewById(R.id.referral_credit_amount_textView)
        enrollmentAmountDownOffer = enrollmentPage.findViewById(R.id.referral_down_amount_textView)
        enrollmentFriendBenefitsDescription = enrollmentPage.findViewById(R.id.referral_benefits_description)
        enrollmentSection = enrollmentPage.findViewById(R.id.enrollmentSection)
        enrollButton = enrollmentSection.findViewById(R.id.enrollNowButton)
        termsAndConditionsPage = view.findViewById(R.id.termsAndConditionsPage)
        termsAndConditionsTextView = termsAndConditionsPage.findViewById(R.id.referrals_waiver_text)
        agreeToTermsButton = termsAndConditionsPage.findViewById(R.id.savePaymentButton)
        totalReferralsTextView = referralsPage.findViewById(R.id.referrals_textview_total)
        pendingReferralsTextView = referralsPage.findViewById(R.id.referrals_textview_pending)
        appliedCreditTextView = referralsPage.findViewById(R.id.referrals_applied_credit_textview)
        pendingCreditTextView = referralsPage.findViewById(R.id.referrals_pending_credit_textview)
        referralLinkTextField = referralsPage.findViewById(R.id.referralLinkTextField)
        referralLinkCopyButton = referralsPage.findViewById(R.id.referral_fragment_copy_button)
        referralShareLinkButton = referralsPage.findViewById(R.id.referral_fragment_share_link_button)
        referralNavigateToHistoryButton = referralsPage.findViewById(R.id.referrals_navigate_to_history_button)
        referralsList = referralsPage.findViewById(R.id.referrals_list)
        viewLegalAgreementButton = enrollmentPage.findViewById(R.id.view_legal_agreement)
        creditSection = enrollmentPage.findViewById(R.id.creditSection)
        referralStudioBonus = creditSection.findViewById(R.id.referral_studio_bonus_textView)
        referralBonus = creditSection.findViewById(R.id.referral_bonus_textView)
    }

    private fun setListeners() {
        // Only visible to enrolled users (see setUpViewDetails); forwards the stored waiver text
        // to the terms activity.
        viewLegalAgreementButton.setOnClickListener {
            val intent = Intent(context, ReferralTermsAndConditionsActivity::class.java)
            intent.putExtra("referral_terms_and_conditions", termsAndConditionsText)
            // The request code comes from ReferralTermsAndConditionsFragment, and the return is
            // handled by onActivityResult above.
            startActivityForResult(intent, ReferralTermsAndConditionsFragment.TO_TAC)
        }

        // Switching to the terms page is purely local; nothing is sent to the view model until the
        // user agrees.
        enrollButton.setOnClickListener {
            enrollmentPage.visibility = View.GONE
            termsAndConditionsPage.visibility = View.VISIBLE
        }

        agreeToTermsButton.setOnClickListener {
            // The screen changes only if the view model publishes a new state in response.
            viewModel.enrollUserInReferrals()
        }
    }

    private fun setUpViewDetails(referralsViewModelState: ReferralsViewModel.ReferralsViewModelState) {
        // Every state emission returns to the enrollment page, so the terms page closes whenever
        // new state arrives.
        termsAndConditionsPage.visibility = View.GONE
        enrollmentPage.visibility = View.VISIBLE

        // The history section is shown only when there is referral history.
        if (referralsViewModelState.referralHistoryList.isEmpty()) {
            referralsHistorySection.visibility = View.GONE
        } else {
            referralsHistorySection.visibility = View.VISIBLE
        }

        // Enrolled users see the referrals page and the legal agreement button; others see only
        // the enroll section.
        if (referralsViewModelState.isEnrolled) {
            referralsPage.visibility = View.VISIBLE
            enrollmentSection.visibility = View.GONE
            viewLegalAgreementButton.visibility = View.VISIBLE
        } else {
            referralsPage.visibility = View.GONE
            enrollmentSection.visibility = View.VISIBLE
            viewLegalAgreementButton.visibility = View.GONE
        }

        // Studio or vasafit membership, or any business account, hides the general bonus and shows
        // the studio bonus text instead; nothing here reverses this for a later state.
        if (referralsViewModelState.membershipType == getString(R.string.studio) || referralsViewModelState.membershipType == getString(R.string.vasafit) || referralsViewModelState.isBusinessAccount) {
            referralBonus.visibility = View.GONE
            referralStudioBonus.text = getString(R.string.referral_bonus_for_studio)
        }

        enrollmentRulesTextView.setTextFromHtml(referralsViewModelState.referralRules)
        termsAndConditionsTextView.setTextFromHtml(referralsViewModelState.waiverText)

        // Kept raw (not HTML-rendered) so it can be passed on to the terms activity.
        termsAndConditionsText = referralsViewModelState.waiverText

        // Whole amounts are shown without cents
        if (referralsViewModelState.enrollmentCreditOfferAmount % 1 == 0.0) {
            // Example: 25.0 % 1 is 0.0, so it shows "25" via toInt; business accounts use a
            // different string resource. 12.5 falls to the else branch and is formatted as
            // "$12.50".
            enrollmentCreditPerReferralOffer.text = getString(if (referralsViewModelState.isBusinessAccount) R.string.referral_revive_credit_price else R.string.referral_credit_price_with_dollar, referralsViewModelState.enrollmentCreditOfferAmount.toInt().toString())
        } else {
            enrollmentCreditPerReferralOffer.text =
                    getString(R.string.referral_credit_price, currencyFormatter.format(referralsViewModelState.enrollmentCreditOfferAmount).toString())
        }

        // The match is case-sensitive and literal; any other offer hides the amount-down view and
        // renders the offer text as HTML instead.
        if (referralsViewModelState.enrollmentFriendsOffer.contains("$0 DOWN")) {
            enrollmentAmountDownOffer.text = getString(R.string.referral_amount_down_with_dollar)
        } else {
            enrollmentAmountDownOffer.visibility = View.GONE
            enrollmentFriendBenefitsDescription.setTextFromHtml(referralsViewModelState.enrollmentFriendsOffer)
        }

        totalReferralsTextView.text = referralsViewModelState.totalReferrals.toString()

        pendingReferralsTextView.text = referralsViewModelState.pendingReferrals.toString()

        appliedCreditTextView.text = currencyFormatter.format(referralsViewModelState.appliedCredit).toString()

        pendingCreditTextView.text = getString(R.string.referrals_pending_total_string, currencyFormatter.format(referralsViewModelState.pendingCredit))

        referralLinkTextField.text = referralsViewModelState.shortLink

        // A new adapter is built on every emission from the state's history list.
        referralsList.adapter = ReferralsListAdapter(referralsViewModelState.referralHistoryList)
        referralsList.layoutManager = LinearLayoutManager(context)

        // Listeners below are reassigned on each emission so their closures use the latest state's
        // links and message.
        referralNavigateToHistoryButton.setOnClickListener {
            sharedViewModel.setNavigationDestination(5)
        }

        // Tapping the link text copies the long link, while the copy button below copies the short
        // link; both show the same confirmation snackbar.
        referralLinkTextField.setOnClickListener {
            // Skipped silently when the fragment is detached and has no context.
            context?.let { context ->
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText(getString(R.string.fragment_referral_share_link_button_text), referralsViewModelState.longLink)
                clipboard.setPrimaryClip(clip)

                // requireView throws if the fragment's view is gone; Snackbar.make searches upward
                // from the container view for a parent to attach to.
                val snackbar: Snackbar = Snackbar.make(
                        requireView().findViewById(R.id.container),
                        R.string.share_url_snack_bar_confirmation_message, Snackbar.LENGTH_SHORT
                ).setAction(
                        getString(R.string.dismiss)
                ) {
                    // This is the action view passed to the click listener; the snackbar itself
                    // also dismisses on an action click.
                    it.visibility = View.GONE
                }
                        .setActionTextColor(ContextCompat.getColor(context, R.color.vsWhite))

                val view = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                // Throws if the font resource cannot be loaded.
                view.typeface = ResourcesCompat.getFont(context, R.font.montserrat_semibold)!!
                view.setTextColor(ContextCompat.getColor(context, R.color.vsBorderGray))

                // The cast requires the snackbar's layout params to be FrameLayout.LayoutParams;
                // margins are raw pixels added to the existing ones, lifting the bar 200 px
                // higher.
                val params = snackbar.view.layoutParams as FrameLayout.LayoutParams
                params.setMargins(
                        params.leftMargin + 16,
                        params.topMargin,
                        params.rightMargin + 16,
                        params.bottomMargin + 200
                )
                snackbar.view.layoutParams = params

                // 5000 ms replaces the LENGTH_SHORT given to make.
                snackbar.duration = 5000
                snackbar.show()
            }
        }

        referralLinkCopyButton.setOnClickListener {
            context?.let { context ->
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText(getString(R.string.fragment_referral_share_link_button_text), referralsViewModelState.shortLink)
                clipboard.setPrimaryClip(clip)

                val snackbar: Snackbar = Snackbar.make(
                        requireView().findViewById(R.id.container),
                        R.string.share_url_snack_bar_confirmation_message, Snackbar.LENGTH_SHORT
                ).setAction(
                        getString(R.string.dismiss)
                ) {
                    it.visibility = View.GONE
                }
                        .setActionTextColor(ContextCompat.getColor(context, R.color.vsWhite))

                val view = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                view.typeface = ResourcesCompat.getFont(context, R.font.montserrat_semibold)!!
                view.setTextColor(ContextCompat.getColor(context, R.color.vsBorderGray))

                val params = snackbar.view.layoutParams as FrameLayout.LayoutParams
                params.setMargins(
                        params.leftMargin + 16,
                        params.topMargin,
                        params.rightMargin + 16,
                        params.bottomMargin + 200
                )
                snackbar.view.layoutParams = params

                snackbar.duration = 5000
                snackbar.show()
            }
        }

        referralShareLinkButton.setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            // Shares the prepared referral message through the system chooser, with plain-text
            // MIME type.
            intent.putExtra(Intent.EXTRA_TEXT, referralsViewModelState.referralMessage)
            startActivity(Intent.createChooser(intent, getString(R.string.fragment_referral_share_link_button_text)))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports a page view each time the fragment resumes, including returns from the terms
        // activity.
        trackPageView(requireActivity(), "My Activity; Referrals")
    }

    companion object {
        const val TAG = "REFERRALS_FRAGMENT"
    }
}
