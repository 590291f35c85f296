/*
 * Shows a tab listing the account's linked members, and switches between a progress bar, the
 * member list and an add-member panel as LinkedMemberListViewModel emits states. onCreateView
 * inflates the layout, keeps the root container and progress bar, bolds key phrases in the benefit
 * texts and wires the add-member button. onViewCreated then observes the view model so each state
 * passes through addPlanTypes. A member name passed through newInstance produces a single unlink
 * snackbar the first time data arrives. Tapping an item's unlink action opens a detail screen that
 * receives the item as JSON.
 */
package com.tordezo.account.ui.linkedmembers

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.tordezo.AbstractVasaFragment
import com.tordezo.account.R
import com.tordezo.account.adapter.AddOnLinkedMemberAdapter
import com.tordezo.account.viewmodel.linkedmember.LinkedMemberListViewModel
import com.tordezo.addmember.ui.activities.LinkedMemberDetailActivity
import com.tordezo.addmember.ui.activities.PolicyAgreementActivity
import com.tordezo.extensions.argumentsSafely
import com.tordezo.extensions.showSnackBar
import com.tordezo.pac.models.linkedMember.LinkedMemberItem
import com.tordezo.ui.components.CustomTypefaceSpan
import org.koin.androidx.viewmodel.ext.android.viewModel

class LinkedMembersFragmentTab : AbstractVasaFragment(),
    AddOnLinkedMemberAdapter.ViewAddOnLinkedDelegate {

    /**
     * Both views are assigned in onCreateView, and toggleLoading uses them. Observation starts in
     * onViewCreated, so they are set before the first state arrives.
     */
    private lateinit var rootView: LinearLayout
    private lateinit var progressBar: ProgressBar
    private val viewModel by viewModel<LinkedMemberListViewModel>()
    private var boldFont: Typeface? = null

    /**
     * Holds the name passed in the arguments. It is reset to "" once the snackbar has shown, so
     * later emissions do not repeat it.
     */
    private var linkedMemberName: String? = null

    companion object {
        const val TAG = "LinkedMembersFragment"
        const val MEMBER_NAME = "memberName"

        /**
         * Stores the name under MEMBER_NAME. onCreate reads it back from there.
         */
        fun newInstance(memberName: String): LinkedMembersFragmentTab {
            return LinkedMembersFragmentTab().apply {
                arguments = Bundle().apply {
                    putString(MEMBER_NAME, memberName)
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read only when they are not Bundle.EMPTY. Otherwise linkedMemberName
        // stays null and no snackbar ever shows.
        argumentsSafely.let {
            if (it != Bundle.EMPTY) {
                linkedMemberName = "${it.getString(MEMBER_NAME)}"
                Log.d(TAG, "onCreate: $linkedMemberName")
            }
        }
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_linked_members_tab, container, false)
        rootView = view.findViewById(R.id.root_view)
        progressBar = view.findViewById(R.id.progress_bar)
        setBoldTexts(view)
        setAddMemberListener(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.data.observe(viewLifecycleOwner) { state ->
            addPlanTypes(state)
        }
    }

    /**
     * Loading hides the content. A data state chooses between the list and the add panel. Any
     * other state just shows the content as it is. For example, three items with one marked
     * unlinkPending show a list of two with the header count "(2)".
     */
    private fun addPlanTypes(state: LinkedMemberListViewModel.LinkedMemberListViewState) {
        if (state.isLoading) {
            toggleLoading(true)
        } else if (state.hasData) {
            if (state.addOnLinkedMembers.isNotEmpty()) {
                val nonCancelledRequests = mutableListOf<LinkedMemberItem>()
                // Items whose unlink is pending are left out. The !! means every item must carry a
                // non-null unlinkPending, or this throws.
                state.addOnLinkedMembers.forEach { item ->
                    if (!item.unlinkPending!!) {
                        nonCancelledRequests.add(item)
                    }
                }
                if (nonCancelledRequests.isNotEmpty()) {
                    if (!linkedMemberName.isNullOrEmpty()) {
                        showSnackBar("$linkedMemberName's membership will be unlinked from your account in 30 days.", Snackbar.LENGTH_SHORT)
                    }
                    // In this branch the name is cleared even when it was already empty.
                    linkedMemberName = ""
                    view?.findViewById<LinearLayout>(R.id.llMemberList)?.visibility =
                        View.VISIBLE
                    view?.findViewById<LinearLayout>(R.id.llAddMember)?.visibility =
                        View.GONE
                    // This button sits inside the list panel. It opens the same
                    // PolicyAgreementActivity as addMemberButton.
                    view?.findViewById<MaterialButton>(R.id.btnAddMember)
                        ?.setOnClickListener {
                            startActivity(
                                Intent(
                                    context,
                                    PolicyAgreementActivity::class.java
                                )
                            )
                        }
                    // The layout manager and a new adapter over the filtered list are set again on
                    // every data emission. This replaces any earlier adapter.
                    view?.findViewById<RecyclerView>(R.id.addOnLinkedMemberRV)?.layoutManager =
                        LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                    view?.findViewById<RecyclerView>(R.id.addOnLinkedMemberRV)
                        ?.setAdapter(AddOnLinkedMemberAdapter(nonCancelledRequests, this))
                    // The header shows the linked-members label followed by the count of
                    // non-pending items, for example "(2)".
                    view?.findViewById<TextView>(R.id.tv_linkedMember)?.text =
                        getString(R.string.linked_members_account) + " (${nonCancelledRequests.size})"
                } else {
                    // Every item is pending an unlink, so the add-member panel is shown as if the
                    // list were empty.
                    if (!linkedMemberName.isNullOrEmpty()) {
                        showSnackBar("$linkedMemberName's membership will be unlinked from your account in 30 days.", Snackbar.LENGTH_SHORT)
                        linkedMemberName = ""
                    }
                    view?.findViewById<LinearLayout>(R.id.llMemberList)?.visibility =
                        View.GONE
                    view?.findViewById<LinearLayout>(R.id.llAddMember)?.visibility =
                        View.VISIBLE
                }
            } else {
                if (!linkedMemberName.isNullOrEmpty()) {
                    showSnackBar("$linkedMemberName's membership will be unlinked from your account in 30 days.", Snackbar.LENGTH_SHORT)
                    linkedMemberName = ""
                }
                view?.findViewById<LinearLayout>(R.id.llMemberList)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.llAddMember)?.visibility = View.VISIBLE
            }
            // The content is revealed only after the visibility of both panels has been settled.
            toggleLoading(false)
        } else {
            toggleLoading(false)
        }
    }

    /**
     * The root container and the progress bar are always shown opposite to each other.
     */
    private fun toggleLoading(isLoading: Boolean) {
        if (isLoading) {
            rootView.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        } else {
            rootView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
    }

    /**
     * The font must be loaded before the boldSubString calls, because boldSubString returns plain
     * text while boldFont is null.
     */
    private fun setBoldTexts(view: View) {
        boldFont = ResourcesCompat.getFont(requireContext(), R.font.montserrat_bold)

        // Each phrase must appear in the resource text exactly as written, including case. If it
        // does not, indexOf gives -1, setSpan throws, and the catch in boldSubString returns the
        // plain text.
        view.findViewById<TextView>(R.id.discount_details).text =
            boldSubString(getString(R.string.save_five_dollars), "$5/month")

        view.findViewById<TextView>(R.id.multiple_memberships_details).text =
            boldSubString(getString(R.string.use_one_card), "one credit card to pay")

        view.findViewById<TextView>(R.id.contact_details).text =
            boldSubString(getString(R.string.insert_contact_info), "contact information")

        view.findViewById<TextView>(R.id.confirm_payment_details).text =
            boldSubString(getString(R.string.confirm_payment), "Confirm the payment method")

        view.findViewById<TextView>(R.id.activation_code_details).text =
            boldSubString(getString(R.string.activation_code), "activation code")

        view.findViewById<TextView>(R.id.monthly_discount_details).text =
            boldSubString(getString(R.string.monthly_discount), "monthly discount")

        view.findViewById<TextView>(R.id.manage_memberships_details).text =
            boldSubString(getString(R.string.add_or_cancel_memberships), "Add or cancel")

    }

    private fun setAddMemberListener(view: View) {
        val addMemberButton: MaterialButton = view.findViewById(R.id.addMemberButton)
        addMemberButton.setOnClickListener {
            startActivity(Intent(context, PolicyAgreementActivity::class.java))
        }
    }

    /**
     * Bolds the first occurrence of subString only. For example, "Save $5/month" with "$5/month"
     * gives start 5 and end 13.
     */
    private fun boldSubString(fullString: String, subString: String): SpannableString {
        if (boldFont == null) {
            return SpannableString(fullString)
        }

        return try {
            val spannable = SpannableString(fullString)
            val startIndex = fullString.indexOf(subString)
            val endIndex = startIndex + subString.length
            // SPAN_EXCLUSIVE_INCLUSIVE extends the bold to text inserted at the end of the span,
            // but not to text inserted at its start.
            spannable.setSpan(
                CustomTypefaceSpan("", boldFont!!),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannable
        } catch (e: Exception) {
            SpannableString(fullString)
        }
    }

    /**
     * The whole item is serialized with Gson into the "response" extra. LinkedMemberDetailActivity
     * has to read that same key and parse the JSON back.
     */
    override fun onClickUnlinkItem(linkedMemberItem: LinkedMemberItem) {
        startActivity(
            Intent(
                requireContext(),
                LinkedMemberDetailActivity::class.java
            ).putExtra("response", Gson().toJson(linkedMemberItem))
        )
    }

    override fun onClickLinkedItem(linkedMemberItem: LinkedMemberItem) {
    }
}
