/*
 * Shows a member's billing screen: it inflates one layout, binds the header, referral, help and
 * payment-method controls once, then redraws the sections each time the view model's LiveData
 * emits a view state. onBillingDataReceived drives everything: while loading it shows a spinner,
 * and once data is present it finds each section's subview and hands it to a display method that
 * either hides that section or fills it from the state. It then toggles the referral-credit rows
 * and, for add-on members, swaps the whole layout for a Compose panel. Many lateinit views are
 * assigned inside those display methods, so each one is usable only after its branch has run.
 * Amounts go through a US-locale currency formatter or a "%.2f" string, and dates come from Joda
 * patterns applied to today's date.
 */
package com.tordezo.account.ui.billing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.tordezo.AbstractVasaFragment
import com.tordezo.account.R
import com.tordezo.account.adapter.billing.AddonsAdapter
import com.tordezo.account.adapter.billing.OverdueBillsAdapter
import com.tordezo.account.viewmodel.billing.BillingViewModel
import com.tordezo.extensions.linkSpan
import com.tordezo.payment.ui.AddPaymentActivity
import com.tordezo.payment.ui.ViewPaymentMethodActivity
import java.text.NumberFormat
import java.util.Locale
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * View references are lateinit and are filled in two stages: some in onCreateView, the rest during
 * each data emission inside the section display methods.
 */
class BillingFragment : AbstractVasaFragment() {

    companion object {
        const val TAG = "BillingFragment"
    }

    // region properties
    private val viewModel: BillingViewModel by viewModel()

    /**
     * Visible only while the state reports isLoading; hidden once a state with data arrives.
     */
    private lateinit var progressBar: ProgressBar

    /**
     * Container for every billing section; hidden during loading and again for add-on members.
     */
    private lateinit var billingLayout: LinearLayout

    //Header Section
    private lateinit var billingTotal: TextView
    private lateinit var billingMonthlyTotal: TextView
    private lateinit var goToPaymentMethodButton: MaterialButton
    private lateinit var billingDateHeader: TextView
    /**
     * Compose host that replaces billingLayout when the state marks the member as an add-on.
     */
    private lateinit var linkedMemberInfoView: ComposeView

    //This Month/ Next $ due Section
    private lateinit var thisMonthBillsSubView: View
    private lateinit var thisMonthTotalSubHeader: TextView
    private lateinit var thisMonthBillsRecyclerView: RecyclerView
    private lateinit var thisMonthDuesHeader: TextView
    /**
     * Bound on each emission but always set INVISIBLE, so it keeps its layout space without
     * showing a value.
     */
    private lateinit var thisMonthDuesTotal: TextView
    private lateinit var currentMonthDueView: ComposeView

    /**
     * This section and the current-month one use the same child ids (month_dues_header,
     * month_dues_total, monthlyDueView), so lookups must be scoped to the section's subview, never
     * to the fragment root.
     */
    private lateinit var nextMonthBillsSubView: View
    private lateinit var nextMonthBillsRecyclerView: RecyclerView
    private lateinit var nextMonthDuesHeader: TextView
    private lateinit var nextMonthDuesTotal: TextView
    private lateinit var nextMonthDueView: ComposeView

    //Overdue Payments Section
    private lateinit var overduePaymentsSubViewTotal: TextView
    /**
     * Past-due amount shown inside the current-month section, only when totalOverdue is nonzero.
     */
    private lateinit var thisMonthSubViewPastDueTotal: TextView

    private lateinit var overduePaymentsRecyclerView: RecyclerView
    private lateinit var overduePaymentsSubView: View

    //Personal Training Section
    private lateinit var personalTrainingBillsSubView: View

    private lateinit var personalTrainingDateLabel: TextView
    private lateinit var personalTrainingBillingPeriodSubHeader: TextView
    private lateinit var personalTrainingPriceLabel: TextView
    private lateinit var personalTrainingBiWeeklyBillingSubHeader: TextView

    //My Membership Section
    private lateinit var membershipTaxHeaderField: TextView
    private lateinit var membershipTaxField: TextView
    private lateinit var membershipSubview: View

    private lateinit var membershipNameLabel: TextView
    private lateinit var membershipPriceLabel: TextView
    private lateinit var membershipDuesView: ComposeView

    private lateinit var familyMembershipsSubview: View

    //Add Ons Section
    private lateinit var addonsSalesTaxSubView: TextView
    private lateinit var addonsPlanSubHeader: TextView
    private lateinit var addonsSubview: View
    private lateinit var addonsRecyclerView: RecyclerView

    //Help Section
    private lateinit var billingHelpSectionSubview: View
    private lateinit var supportURLText: TextView

    //Referral Section
    private lateinit var beforeMonthlyBillTotal: TextView
    private lateinit var afterMonthlyBillTotal: TextView
    private lateinit var referralCredit: TextView
    private lateinit var lineSeparator: TextView
    private lateinit var referralCreditDescription: TextView
    private lateinit var beforeMonthlyBillTotalLayout: LinearLayout
    private lateinit var afterMonthlyBillTotalLayout: LinearLayout
    private lateinit var referralCreditLayout: LinearLayout

    /**
     * Fixed to the US locale, so 1234.5 renders as "$1,234.50" whatever the device locale.
     */
    private val currencyFormatter: NumberFormat = NumberFormat.getCurrencyInstance(Locale.US)
    /**
     * Joda pattern giving the short month name and a zero-padded day, used for today's header and
     * the training due date.
     */
    private val dateDisplayPatternMonthDay = "MMM dd"
    /**
     * Five M letters make Joda print the full month name for the current-month header.
     */
    private val dateDisplayPatternMonth = "MMMMM"
    /**
     * Short month name plus four-digit year, used for the next-month heading.
     */
    private val dateDisplayPatternMonthYear = "MMM yyyy"

    // endregion

    // region overrode methods
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_billing, container, false)
        progressBar = view.findViewById(R.id.progress_bar)
        billingLayout = view.findViewById(R.id.billingLayout)
        goToPaymentMethodButton = view.findViewById(R.id.viewPaymentMethodButton)
        linkedMemberInfoView = view.findViewById(R.id.linkedMemberInfoView)
        // Referral views must be bound here: onBillingDataReceived touches them on every data
        // emission, even when the fragment's view lookup finds no sections.
        setUpReferralSection(view)

        // Opens the payment-method screen with no extras; it has no link to the loaded billing
        // state.
        goToPaymentMethodButton.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    ViewPaymentMethodActivity::class.java
                )
            )
        }

        displayHelpSection(view)

        return view
    }

    /**
     * Observing with viewLifecycleOwner ties the observer to the view, so it is removed when the
     * view is destroyed and a recreated view gets fresh emissions.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.data.observe(viewLifecycleOwner) { viewState ->
            onBillingDataReceived(viewState)
        }
    }

    /**
     * Renders one view state: a loading state shows only the spinner, and a state with data
     * rebuilds every section. A state that is neither loading nor has data changes nothing, so the
     * previous screen stays.
     */
    private fun onBillingDataReceived(viewState: BillingViewModel.BillingTabViewState) {
        if (viewState.isLoading) {
            progressBar.visibility = View.VISIBLE
            billingLayout.visibility = View.GONE
        } else if (viewState.hasData) {
            // When the fragment has no view, all section updates are skipped, but the referral
            // block below still runs on the fields bound in onCreateView.
            view?.let {
                setUpBillingHeaderSection(viewState, it)
                // Each section is optional in the layout: if its id is not found, the display
                // method is skipped and that section's lateinit fields stay unassigned.
                it.findViewById<View>(R.id.thisMonthBillsSubview)?.let { subView ->
                    thisMonthBillsSubView = subView
                    displayThisMonthSectionIfDataAvailable(viewState)
                }
                it.findViewById<View>(R.id.nextMonthBillsSubview)?.let { subView ->
                    nextMonthBillsSubView = subView
                    displayNextMonthSectionIfDataAvailable(viewState)
                }
                it.findViewById<View>(R.id.personalTrainingBillsSubview)?.let { subView ->
                    personalTrainingBillsSubView = subView
                    displayPTSectionIfDataAvailable(viewState)
                }
                it.findViewById<View>(R.id.overDuePaymentsSubview)?.let { subView ->
                    overduePaymentsSubView = subView
                    displayOverdueSectionIfDataAvailable(viewState)
                }
                it.findViewById<View>(R.id.membershipSubview)?.let { subView ->
                    membershipSubview = subView
                    displayMembershipSectionIfDataAvailable(viewState)
                }
                it.findViewById<View>(R.id.familyMembershipSubview)?.let { subView ->
                    familyMembershipsSubview = subView
                    displayFamilyMembershipSectionIfDataAvailable(viewState)
                }
                it.findViewById<View>(R.id.addonsSubview)?.let { subView ->
                    addonsSubview = subView
                    displayAddonsSectionIfDataAvailable(viewState)
                }
            }
            // Exact comparison with 0.0: any other credit value, including a negative one, shows
            // all five referral rows.
            if (viewState.creditAmountApplied == 0.0) {
                lineSeparator.visibility = View.GONE
                referralCreditDescription.visibility = View.GONE
                beforeMonthlyBillTotalLayout.visibility = View.GONE
                afterMonthlyBillTotalLayout.visibility = View.GONE
                referralCreditLayout.visibility = View.GONE
            } else {
                lineSeparator.visibility = View.VISIBLE
                referralCreditDescription.visibility = View.VISIBLE
                beforeMonthlyBillTotalLayout.visibility = View.VISIBLE
                afterMonthlyBillTotalLayout.visibility = View.VISIBLE
                referralCreditLayout.visibility = View.VISIBLE
                // Amounts are formatted to two decimals before going into the dollar_sign string;
                // for example a beforeCreditTotals of 59.5 becomes "59.50".
                beforeMonthlyBillTotal.setText(
                    getString(
                        R.string.dollar_sign,
                        "%.2f".format(viewState.beforeCreditTotals)
                    )
                )
                afterMonthlyBillTotal.setText(
                    getString(
                        R.string.dollar_sign,
                        "%.2f".format(viewState.monthlyDueTotal)
                    )
                )
                referralCredit.setText(
                    getString(
                        R.string.dollar_sign,
                        "%.2f".format(viewState.creditAmountApplied)
                    )
                )
            }

            // Shown only after every section has been filled, so partly bound sections never
            // flash.
            progressBar.visibility = View.GONE
            billingLayout.visibility = View.VISIBLE

            // Add-on members see the linked member info instead of the billing layout
            if (viewState.isAddon) {
                // Overrides the VISIBLE set just above, so an add-on member sees only the Compose
                // panel.
                billingLayout.visibility = View.GONE
                linkedMemberInfoView.visibility = View.VISIBLE
                linkedMemberInfoView.apply {
                    setContent {
                        // A pending unlink shows the panel with the add-payment callback and the
                        // remaining days; otherwise the panel shows the host member's name.
                        if (viewState.pendingUnlink) {
                            UnLinkedMemberBillingInfoView(::onAddPaymentClicked, viewState.pendingUnlinkDays)
                        } else {
                            LinkedMemberBillingInfoView(viewState.hostName)
                        }
                    }
                }
            }
        }
    }

    /**
     * Public so it can be passed as a function reference to the Compose panel; the "visitFrom"
     * extra tells AddPaymentActivity which screen started it.
     */
    fun onAddPaymentClicked() {
        startActivity(Intent(context, AddPaymentActivity::class.java).putExtra("visitFrom", "HomeFragment"))
    }

    // endregion

    // region functions
    private fun setUpReferralSection(view: View) {
        beforeMonthlyBillTotal = view.findViewById(R.id.before_referral_credit_amount)
        afterMonthlyBillTotal = view.findViewById(R.id.after_referral_credit_amount)
        referralCredit = view.findViewById(R.id.referrals_credit_amount)
        lineSeparator = view.findViewById(R.id.lineSeparator)
        referralCreditDescription = view.findViewById(R.id.referrals_credit_description)
        beforeMonthlyBillTotalLayout = view.findViewById(R.id.before_monthly_bill_total_layout)
        afterMonthlyBillTotalLayout = view.findViewById(R.id.after_monthly_bill_total_layout)
        referralCreditLayout = view.findViewById(R.id.referral_credit_layout)
    }

    /**
     * Rebinds the header views on each call: the big total shows thisMonthTotal, the monthly field
     * shows monthlyChargesTotal, and the date header always uses today's device date, not a date
     * from the state.
     */
    private fun setUpBillingHeaderSection(
        viewState: BillingViewModel.BillingTabViewState,
        view: View
    ) {
        billingDateHeader = view.findViewById(R.id.today_date_header)
        billingTotal = view.findViewById(R.id.next_bill_due_total)
        billingMonthlyTotal = view.findViewById(R.id.monthly_bill_total_field)

        billingTotal.text = currencyFormatter.format(viewState.thisMonthTotal).toString()
        billingDateHeader.text = resources.getString(
            R.string.date_today_header,
            LocalDate.now().toString(dateDisplayPatternMonthDay)
        )
        billingMonthlyTotal.text = currencyFormatter.format(viewState.monthlyChargesTotal).toString()
    }

    /**
     * An empty or null bill list hides the section, but the binding below still runs. Nonzero
     * totalOverdue makes the section visible again, so empty bills with a totalOverdue of 25.0
     * still show the section with "$25.00" past due.
     */
    private fun displayThisMonthSectionIfDataAvailable(viewState: BillingViewModel.BillingTabViewState) {
        if (viewState.thisMonthsBills.isNullOrEmpty()) {
            thisMonthBillsSubView.visibility = View.GONE
        }
        thisMonthDuesHeader = thisMonthBillsSubView.findViewById(R.id.month_dues_header)
        thisMonthDuesTotal = thisMonthBillsSubView.findViewById(R.id.month_dues_total)
        thisMonthTotalSubHeader = thisMonthBillsSubView.findViewById(R.id.your_bill_subheader)
        thisMonthSubViewPastDueTotal =
            thisMonthBillsSubView.findViewById(R.id.next_bill_past_due_total)
        currentMonthDueView = thisMonthBillsSubView.findViewById(R.id.monthlyDueView)

        thisMonthDuesHeader.text = resources.getString(
            R.string.date_this_month_header,
            LocalDate.now().toString(dateDisplayPatternMonth)
        )

        currentMonthDueView.apply {
            setContent {
                MonthlyDueView(
                    groupedDues = viewState.thisMonthsBills,
                    membershipDiscount = viewState.thisMonthAddonCredit
                )
            }
        }
        // This view is never made visible here; the Compose MonthlyDueView renders the dues
        // instead.
        thisMonthDuesTotal.visibility = View.INVISIBLE
        if (viewState.totalOverdue != 0.0) {
            thisMonthSubViewPastDueTotal.text = currencyFormatter.format(viewState.totalOverdue).toString()
            thisMonthSubViewPastDueTotal.visibility = View.VISIBLE
            thisMonthBillsSubView.visibility = View.VISIBLE
            thisMonthTotalSubHeader.visibility = View.VISIBLE
        }
    }

    /**
     * Hidden if there are no next bills or showNextPayment is false. Only the false flag also
     * hides the separate next_month_header, which lives outside the subview and is found through
     * billingLayout.
     */
    private fun displayNextMonthSectionIfDataAvailable(viewState: BillingViewModel.BillingTabViewState) {
        if (viewState.nextDueBills.isNullOrEmpty() || !viewState.showNextPayment) {
            nextMonthBillsSubView.visibility = View.GONE
            if (!viewState.showNextPayment) {
                billingLayout.findViewById<TextView>(R.id.next_month_header).visibility = View.GONE
            }
        } else {
            nextMonthDuesHeader = nextMonthBillsSubView.findViewById(R.id.month_dues_header)
            nextMonthDuesTotal = nextMonthBillsSubView.findViewById(R.id.month_dues_total)
            nextMonthDueView = nextMonthBillsSubView.findViewById(R.id.monthlyDueView)

            nextMonthDueView.apply {
                setContent {
                    MonthlyDueView(
                        groupedDues = viewState.nextDueBills,
                        membershipDiscount = viewState.nextMonthAddonCredit
                    )
                }
            }

            // Heading is derived from today plus one month, not from any date in the bill data.
            nextMonthDuesHeader.text = resources.getString(
                R.string.due_in_text,
                LocalDate.now().plusMonths(1).toString(dateDisplayPatternMonthYear)
            )
            nextMonthDuesTotal.text = currencyFormatter.format(viewState.nextDueTotal)
        }
    }

    /**
     * A null ptPayment hides the personal-training section; otherwise its four labels are bound
     * and filled from the payment.
     */
    private fun displayPTSectionIfDataAvailable(viewState: BillingViewModel.BillingTabViewState) {
        if (viewState.ptPayment == null) {
            personalTrainingBillsSubView.visibility = View.GONE
        } else {
            personalTrainingDateLabel = personalTrainingBillsSubView.findViewById(R.id.pt_date_label)
            personalTrainingBillingPeriodSubHeader =
                personalTrainingBillsSubView.findViewById(R.id.account_billing_sessions_per_week_subheader)
            personalTrainingPriceLabel = personalTrainingBillsSubView.findViewById(R.id.pt_price_label)
            personalTrainingBiWeeklyBillingSubHeader =
                personalTrainingBillsSubView.findViewById(R.id.account_billingbiweekly_subheader)
            // paymentFrequency is inserted into the biweekly subheader string, and
            // contractTypeDescription fills the period subheader directly.
            viewState.ptPayment.let { payment ->
                personalTrainingBiWeeklyBillingSubHeader.text =
                    getString(
                        R.string.biweekly_billing_info_subheader,
                        payment.paymentFrequency
                    )
                personalTrainingBillingPeriodSubHeader.text = payment.contractTypeDescription
                personalTrainingPriceLabel.text =
                    currencyFormatter.format(payment.totalAmountDue)
                // A null dateDue gives null text, which leaves the date label empty.
                personalTrainingDateLabel.text =
                    payment.dateDue?.toString(dateDisplayPatternMonthDay)
            }
        }
    }

    /**
     * The overdue list is shown only when non-empty; its total is totalOverdue, the same figure
     * used for the past-due line in the current-month section.
     */
    private fun displayOverdueSectionIfDataAvailable(viewState: BillingViewModel.BillingTabViewState) {
        if (viewState.overDuePayments.isNullOrEmpty()) {
            overduePaymentsSubView.visibility = View.GONE
        } else {
            overduePaymentsSubViewTotal = overduePaymentsSubView.findViewById(R.id.past_due_section_total)
            // Marks the billing department phone number in the blurb as a link span.
            overduePaymentsSubView.findViewById<TextView>(R.id.past_due_info_blurb).linkSpan(
                getString(R.string.billing_department_phone)
            ) {
            }
            overduePaymentsSubViewTotal.text = currencyFormatter.format(viewState.totalOverdue)
            overduePaymentsRecyclerView = overduePaymentsSubView.findViewById(R.id.overdue_bills_list)
            // A new layout manager and adapter are created on every emission, replacing the
            // previous list contents.
            overduePaymentsRecyclerView.layoutManager = LinearLayoutManager(context)
            overduePaymentsRecyclerView.adapter = OverdueBillsAdapter(viewState.overDuePayments)
        }
    }

    /**
     * When membershipPayment is present, the Compose view shows membershipDues with
     * membershipAddonCredit as the discount, and both tax views are hidden in every case.
     */
    private fun displayMembershipSectionIfDataAvailable(viewState: BillingViewModel.BillingTabViewState) {
        if (viewState.membershipPayment == null) {
            membershipSubview.visibility = View.GONE
        } else {
            membershipTaxHeaderField = membershipSubview.findViewById(R.id.sales_tax_my_membership)
            membershipTaxField = membershipSubview.findViewById(R.id.my_membership_tax_field)
            membershipNameLabel = membershipSubview.findViewById(R.id.membership_name_label)
            membershipPriceLabel = membershipSubview.findViewById(R.id.membership_price_label)
            membershipDuesView = membershipSubview.findViewById(R.id.membershipDuesView)

            membershipDuesView.apply {
                setContent {
                    MembershipDuesView(
                        dues = viewState.membershipDues,
                        discount = viewState.membershipAddonCredit
                    )
                }
            }
            membershipTaxHeaderField.visibility = View.GONE
            membershipTaxField.visibility = View.GONE
        }
    }

    /**
     * Hides family memberships when the flag is false or showNextPayment is false; it never sets
     * VISIBLE, so otherwise the layout's own visibility applies.
     */
    private fun displayFamilyMembershipSectionIfDataAvailable(viewState: BillingViewModel.BillingTabViewState) {
        if (!viewState.familyMemberships || !viewState.showNextPayment) {
            familyMembershipsSubview.visibility = View.GONE
        }
    }

    /**
     * A non-empty add-on list fills the recycler through AddonsAdapter; an empty or null list
     * hides the whole section.
     */
    private fun displayAddonsSectionIfDataAvailable(viewState: BillingViewModel.BillingTabViewState) {
        if (viewState.addons.isNullOrEmpty()) {
            addonsSubview.visibility = View.GONE
        } else {
            addonsSalesTaxSubView = addonsSubview.findViewById(R.id.add_ons_sales_tax)
            addonsPlanSubHeader = addonsSubview.findViewById(R.id.sales_tax_plan_addons_subheader)
            addonsRecyclerView = addonsSubview.findViewById(R.id.addons_recycler_view)
            addonsRecyclerView.layoutManager = LinearLayoutManager(context)
            addonsRecyclerView.adapter = AddonsAdapter(viewState.addons)
            // Zero sales tax hides both the tax value and its subheader; any other amount is shown
            // through the currency formatter.
            if (viewState.addonsSalesTax == 0.0) {
                addonsPlanSubHeader.visibility = View.GONE
                addonsSalesTaxSubView.visibility = View.GONE
            } else {
                addonsSalesTaxSubView.text = currencyFormatter.format(viewState.addonsSalesTax)
            }
        }
    }

    private fun displayHelpSection(view: View) {
        billingHelpSectionSubview = view.findViewById(R.id.billing_help_subsection)
        supportURLText = billingHelpSectionSubview.findViewById(R.id.billing_help_info)
        supportURLText.linkSpan(getString(R.string.support_url)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://${getString(R.string.support_url)}")
            startActivity(intent)
        }
    }

    /**
     * A page view is recorded on every resume, including returns from the payment screens;
     * activity!! throws if the fragment is not attached at that point.
     */
    override fun onResume() {
        super.onResume()
        trackPageView(activity!!, "My Account; Billing")
    }
    // endregion

}
