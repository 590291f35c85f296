/*
 * Displays the account data produced by AccountInfoViewModel, covering name, birth date, gender,
 * phones, email, address and emergency contacts, and opens screens to edit them or change the
 * password. onCreateView binds every view and click listener. onActivityCreated then subscribes to
 * the LiveData from getData, and each emitted state goes through onViewStateReceived, which
 * toggles the progress bar and fills each section through the setup methods. Results from the
 * launched screens return through onActivityResult, which refreshes the view model after edits and
 * shows a snack bar. vasaAccount keeps the last loaded account so the edit button can hand it on.
 */
package com.tordezo.account.ui.accountinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.account.R
import com.tordezo.account.adapter.accountinfo.EmergencyContactListAdapter
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.ui.changepassword.ChangePasswordActivity
import com.tordezo.account.viewmodel.accountinfo.AccountInfoViewModel
import com.tordezo.extensions.phoneFormat
import com.tordezo.extensions.showSnackBar
import com.tordezo.pac.domain.account.GetCredentialsUseCase
import com.tordezo.pac.models.members.Address
import com.tordezo.pac.models.members.EmergencyContact
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@AndroidEntryPoint
class AccountInfoFragment : Hilt_AccountInfoFragment() {

    companion object {
        const val TAG = "AccountInfoFragment"
        /**
         * These request codes must stay distinct, because onActivityResult tells the three
         * launched screens apart only by these values.
         */
        const val EDIT_ACCOUNT_REQUEST_CODE = 99
        const val EDIT_EMERGENCY_CONTACT_REQUEST_CODE = 100
        const val CHANGE_PASSWORD_REQUEST_CODE = 104
    }

    /**
     * Resolved lazily through Koin's viewModel delegate, so the view model is first created when
     * onActivityCreated calls getData.
     */
    private val viewModel: AccountInfoViewModel by viewModel()

    /**
     * Injected by Hilt before the fragment is attached, and passed to getData on each
     * onActivityCreated.
     */
    @Inject
    lateinit var getCredentialsUseCase: GetCredentialsUseCase

    private lateinit var progress: ProgressBar

    //layouts
    private lateinit var accountInfoLayout: LinearLayout
    private lateinit var contactInfoLayout: LinearLayout
    private lateinit var addressInfoLayout: LinearLayout
    private lateinit var myEmergencyContactsLayout: LinearLayout

    private lateinit var memberName: TextView
    private lateinit var memberBirthDate: TextView
    private lateinit var memberCellPhone: TextView
    private lateinit var memberWorkPhone: TextView
    private lateinit var memberHomePhone: TextView
    private lateinit var memberAddressLine1: TextView
    private lateinit var memberAddressLine2: TextView
    private lateinit var memberEmail: TextView
    private lateinit var memberGender: TextView
    private lateinit var editAccountInfoButton: TextView
    private lateinit var editEmergencyContactsButton: TextView
    private lateinit var changePassword: TextView

    private lateinit var emergencyContactRecyclerView: RecyclerView

    /**
     * Stays null until a non-loading state that carries an account arrives.
     */
    private var vasaAccount: VasaAccount? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_account_info, container, false)

        progress = root.findViewById(R.id.progress_bar)
        addressInfoLayout = root.findViewById(R.id.addressLayout)
        contactInfoLayout = root.findViewById(R.id.contactInfoLayout)

        // account info
        memberName = root.findViewById(R.id.memberName)
        memberBirthDate = root.findViewById(R.id.memberBirthDate)
        memberCellPhone = root.findViewById(R.id.memberCellPhone)
        memberWorkPhone = root.findViewById(R.id.memberWorkPhone)
        memberHomePhone = root.findViewById(R.id.memberHomePhone)
        memberAddressLine1 = root.findViewById(R.id.memberAddressLine1)
        memberAddressLine2 = root.findViewById(R.id.memberAddressLine2)
        memberEmail = root.findViewById(R.id.memberEmail)
        memberGender = root.findViewById(R.id.memberGender)
        editAccountInfoButton = root.findViewById(R.id.editPersonalInfo)
        editEmergencyContactsButton = root.findViewById(R.id.editEmergencyContactsButton)

        // emergency contacts
        myEmergencyContactsLayout = root.findViewById(R.id.my_emergency_contacts_layout)
        emergencyContactRecyclerView = root.findViewById(R.id.emergency_contact_recycler_view)

        accountInfoLayout = root.findViewById(R.id.accountInfoLayout)

        changePassword = root.findViewById(R.id.changeYourPW)
        // The result comes back in the CHANGE_PASSWORD_REQUEST_CODE branch of onActivityResult,
        // which reads a "toast_message" extra from it.
        changePassword.setOnClickListener {
            val intent = Intent(context, ChangePasswordActivity::class.java)
            startActivityForResult(intent, CHANGE_PASSWORD_REQUEST_CODE)
        }

        initEditAccountInfoButton()
        initEditEmergencyContactsButton()
        return root
    }

    private fun initEditAccountInfoButton() {
        editAccountInfoButton.setOnClickListener {
            val intent = Intent(context, EditAccountInfoActivity::class.java)
            // Sends the last loaded account, or null if the edit button is tapped before any
            // account has arrived.
            intent.putExtra("arg_vasa_account", vasaAccount)
            startActivityForResult(
                intent,
                EDIT_ACCOUNT_REQUEST_CODE
            )
        }
    }

    private fun initEditEmergencyContactsButton() {
        editEmergencyContactsButton.setOnClickListener {
            // Unlike the account edit, no account data is passed to this screen.
            val intent = Intent(context, EditEmergencyContactsActivity::class.java)
            startActivityForResult(
                intent,
                EDIT_EMERGENCY_CONTACT_REQUEST_CODE
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // lateinit views are never touched after teardown.
        viewModel.getData(getCredentialsUseCase).observe(viewLifecycleOwner) { viewState ->
            onViewStateReceived(viewState)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only RESULT_OK results are handled, and request codes not listed in the when are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                EDIT_ACCOUNT_REQUEST_CODE -> {
                    // The redraw after a refresh can only reach the screen through the observer
                    // attached in onActivityCreated.
                    viewModel.refresh()
                    val successMessage =
                        getString(R.string.personal_info_successfully_updated)
                    this.showSnackBar(successMessage)
                }
                EDIT_EMERGENCY_CONTACT_REQUEST_CODE -> {
                    viewModel.refresh()
                    val successMessage =
                        getString(R.string.contacts_successfully_updated)
                    this.showSnackBar(successMessage)
                }
                CHANGE_PASSWORD_REQUEST_CODE -> {
                    // With no result Intent, no message is shown at all. With an Intent but no
                    // "toast_message" extra, the default text is used.
                    if (data != null) {
                        val message = data.getStringExtra("toast_message")
                        this.showSnackBar(
                            message ?: "Update was successful!",
                            Toast.LENGTH_LONG
                        )
                    }
                }
            }
        } else if (resultCode != Activity.RESULT_OK) {
            // Every non-OK result, including a cancel, only writes a debug log entry with its
            // request code.
            Log.d(
                "AccountInfoError error",
                "Activity result failed for guest code $requestCode"
            )
        }
    }

    private fun onViewStateReceived(viewState: AccountInfoViewModel.AccountViewState) {
        // While loading, the whole account section is hidden. A state with isLoading false and a
        // null account matches neither branch, so the screen stays as it was, progress bar
        // included.
        if (viewState.isLoading) {
            accountInfoLayout.visibility = View.GONE
            progress.visibility = View.VISIBLE
        } else if (!viewState.isLoading && viewState.vasaAccount != null) {
            progress.visibility = View.GONE

            // Nothing in this class sets these views back to visible, so for a guest they stay
            // hidden until the view is recreated.
            if (viewState.isGuestUser) {
                editAccountInfoButton.visibility = View.GONE
                myEmergencyContactsLayout.visibility = View.GONE
            }

            vasaAccount = viewState.vasaAccount
            // setupMemberInfo runs last, after the contact section, and also writes the cell phone
            // row.
            setupContactInfoView(viewState.vasaAccount)
            setupAddressView(viewState.vasaAccount.address)
            setupEmergencyContactView(viewState.vasaAccount.emergencyContacts)
            setupMemberInfo(viewState.vasaAccount)

            accountInfoLayout.visibility = View.VISIBLE
        }
    }

    private fun setupMemberInfo(vasaAccount: VasaAccount) {
        // Each field here is only shown when present and is never set to GONE, so a value that
        // disappears in a later state leaves the old text visible. For example, a birth date of
        // March 5, 1990 is formatted as "03/05/1990".
        vasaAccount.birthDate?.let {
            memberBirthDate.text = getString(
                R.string.date_of_birth,
                it.toString("MM/dd/yyyy")
            )
            memberBirthDate.visibility = View.VISIBLE
        }

        if (vasaAccount.fullName.isNotEmpty()) {
            memberName.text = vasaAccount.fullName
            memberName.visibility = View.VISIBLE
        }

        if (vasaAccount.gender.isNotEmpty()) {
            // The check is on gender, but the displayed text is fullGender.
            memberGender.text = vasaAccount.fullGender
            memberGender.visibility = View.VISIBLE
        }

        if (!vasaAccount.cellPhone.isNullOrEmpty()) {
            memberCellPhone.text =
                getString(R.string.cell_phone, vasaAccount.cellPhone?.phoneFormat())
            memberCellPhone.visibility = View.VISIBLE
        }

        if (!vasaAccount.email.isNullOrEmpty()) {
            memberEmail.text = getString(R.string.email, vasaAccount.email)
            memberEmail.visibility = View.VISIBLE
        }
    }

    private fun setupAddressView(address: Address?) {
        if (!address?.addressLine1.isNullOrEmpty() &&
            !address?.city.isNullOrEmpty() &&
            !address?.state.isNullOrEmpty() &&
            !address?.zipCode.isNullOrEmpty()
        ) {

            // This writes the '#' into the Address object itself, so the stored value changes. The
            // first-character check stops a repeat redraw from producing "##". For example, "4B"
            // becomes "#4B".
            if (!address?.addressLine2.isNullOrEmpty()) {
                if (address?.addressLine2?.first() != '#') {
                    address?.addressLine2 = "#" + address?.addressLine2
                }
            }

            // For example, this gives "12 Main St #4B". With no second line it gives "12 Main St "
            // with a trailing space.
            memberAddressLine1.text =
                address?.addressLine1 + " " + address?.addressLine2.orEmpty()

            // For example, city "Springfield", state "IL" and zip "62704" give "Springfield, IL
            // 62704".
            memberAddressLine2.text =
                address?.city + ", " + address?.state + " " + address?.zipCode

            addressInfoLayout.visibility = View.VISIBLE
        }
    }

    private fun setupContactInfoView(vasaAccount: VasaAccount) {
        // The whole contact section is hidden only when all three phones are null or empty.
        // Otherwise each phone row is shown or hidden on its own.
        if (vasaAccount.cellPhone.isNullOrEmpty() &&
            vasaAccount.workPhone.isNullOrEmpty() &&
            vasaAccount.homePhone.isNullOrEmpty()
        ) {
            contactInfoLayout.visibility = View.GONE
        } else {
            contactInfoLayout.visibility = View.VISIBLE

            if (vasaAccount.cellPhone.isNullOrEmpty()) {
                memberCellPhone.visibility = View.GONE
            } else {
                memberCellPhone.text =
                    getString(R.string.cell_phone, vasaAccount.cellPhone?.phoneFormat())
                memberCellPhone.visibility = View.VISIBLE
            }

            if (vasaAccount.workPhone.isNullOrEmpty()) {
                memberWorkPhone.visibility = View.GONE
            } else {
                memberWorkPhone.text =
                    getString(R.string.work_phone, vasaAccount.workPhone?.phoneFormat())
                memberWorkPhone.visibility = View.VISIBLE
            }

            if (vasaAccount.homePhone.isNullOrEmpty()) {
                memberHomePhone.visibility = View.GONE
            } else {
                memberHomePhone.text =
                    getString(R.string.home_phone, vasaAccount.homePhone?.phoneFormat())
                memberHomePhone.visibility = View.VISIBLE
            }
        }
    }

    private fun setupEmergencyContactView(emergencyContacts: List<EmergencyContact>?) {
        // requireView throws if the view is absent, which the viewLifecycleOwner-bound observer
        // avoids. A new layout manager is set on every state. A null list keeps whatever adapter
        // was set before.
        emergencyContactRecyclerView.layoutManager =
            LinearLayoutManager(requireView().context)
        emergencyContacts?.let {
            emergencyContactRecyclerView.adapter = EmergencyContactListAdapter(emergencyContacts)
        }
    }

    override fun onResume() {
        super.onResume()
        // A page view is reported on every resume, including a return from the edit or password
        // screens.
        trackPageView(requireActivity(), "My Account; My Info")
    }
}
