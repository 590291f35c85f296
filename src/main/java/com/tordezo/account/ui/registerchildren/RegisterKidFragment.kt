/*
 * Shows the children registered on an account as a list, and lets the user add, edit or delete
 * them. onCreateView wires the views, an empty adapter, the delete-result observer and the
 * confirmation dialog. onActivityCreated then observes view model state, and each state rebuilds
 * the KidInfo rows in setUpChildrenView. Adding opens the waiver activity, and editing opens the
 * details activity with the matching MemberKids. Deleting stores selectedKidId, shows the dialog
 * and, on confirmation, asks the view model to delete; a success refreshes the page. The kids list
 * must be filled by a loaded state before a row click can be handled.
 */
package com.tordezo.account.ui.registerchildren

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AbstractVasaFragment
import com.tordezo.account.R
import com.tordezo.account.adapter.kidcare.registerchildren.ManageKid
import com.tordezo.account.adapter.kidcare.registerchildren.RegisterChildAdapter
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.model.kidcare.KidInfo
import com.tordezo.account.ui.kidcare.registerchildren.ViewWaiverActivity
import com.tordezo.account.ui.managechildren.CustomConfirmationPopUp
import com.tordezo.account.ui.managechildren.CustomConfirmationPopUpParent
import com.tordezo.account.ui.managechildren.ManageChildDetailsActivity
import com.tordezo.account.ui.managechildren.ManageChildDetailsFragment
import com.tordezo.account.viewmodel.kidcare.registerchildren.RegisterKidViewModel
import com.tordezo.extensions.showSnackBar
import com.tordezo.pac.models.members.MemberKids
import org.joda.time.LocalDate
import org.joda.time.Years
import org.joda.time.format.DateTimeFormat
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * Passed as `this` to RegisterChildAdapter, so the adapter calls back into goToManageChildDetails
 * and deleteChild through the ManageKid interface.
 */
class RegisterKidFragment : AbstractVasaFragment(), ManageKid {

    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    /**
     * Read from the fragment arguments under the TAG key and forwarded unchanged to the waiver
     * activity; it may be null.
     */
    private var vasaAccount: VasaAccount? = null

    private val viewModel: RegisterKidViewModel by viewModel()
    private lateinit var addChildButton: Button
    /**
     * Assigned only when a non-loading state arrives, and goToManageChildDetails reads it; reading
     * it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var kids: List<MemberKids>
    /**
     * Replaced with a fresh list on every state, so the adapter built in setRecyclerView keeps the
     * original empty list until a new adapter is set.
     */
    private var childrenList: MutableList<KidInfo> = mutableListOf()

    /**
     * Replaced by the real confirmation dialog in createDeletePopUp; showPopUp and both button
     * callbacks use this same instance.
     */
    private var deleteChildPopUp = DialogFragment()
    /**
     * Set by deleteChild and read when deletion is confirmed; cancelling leaves the last value in
     * place.
     */
    private var selectedKidId: Int? = null

    companion object {
        const val TAG = "Register_Kid_Fragment"
        const val ARG_SELECTED_CHILD = "arg_selected_child"
        const val REGISTER_KIDCARE_REQUEST_CODE = 1000

        /**
         * Stores the account under TAG, the same key onCreateView reads back.
         */
        fun newInstance(vasaAccount: VasaAccount?): RegisterKidFragment =
            RegisterKidFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(TAG, vasaAccount)
                }
            }
    }

    /**
     * Inflates the layout and initializes the recyclerview, button and delete pop-up
     * */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_register_children, container, false)
        vasaAccount = arguments?.getParcelable<VasaAccount>(TAG)
        // Must run before setRecyclerView and initAddKidCareButton, which use the lateinit views
        // it assigns.
        setReferences(view = view)
        setRecyclerView()
        initAddKidCareButton()
        deleteChildObserver()
        createDeletePopUp()
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the details request code is handled here. A returned "toast_message" extra wins
        // over the default text, and other request codes pass straight to super.
        if (requestCode == ManageChildDetailsFragment.CHILD_DETAILS_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val message = data.getStringExtra("toast_message")
                ?: "Update was successful!"
            showSnackBar(
                message,
                1
            )
        } else if (requestCode == ManageChildDetailsFragment.CHILD_DETAILS_REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            Log.d("RegisterKidFragment error", "CHILD_DETAILS_REQUEST_CODE failed")
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Observes the view model data and sets up the children view
     * */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed; every emission
        // rebuilds the whole list.
        viewModel.getData().observe(viewLifecycleOwner) { state ->
            setUpChildrenView(tabViewState = state)
        }
    }

    /**
     * Calls onResume
     * Also checks for updates to data
     * */
    override fun onResume() {
        super.onResume()
        // The returned data is not used here; refreshPage runs on every resume, including after
        // returning from the waiver or details activity.
        viewModel.getData()
        viewModel.refreshPage()
    }

    /**
     * Sets up view references
     * */
    private fun setReferences(view: View) {
        recyclerView = view.findViewById(R.id.recycler_view_register_children)
        addChildButton = view.findViewById(R.id.add_children_button)
        progressBar = view.findViewById(R.id.register_progress_bar)
    }

    /**
     * Sets up RecyclerView by assigning a RegisterChildAdapter and LinearLayout Manager
     * Shows progress bar while data is being retrieved
     * */
    private fun setRecyclerView() {
        // Starts with an empty list and a visible progress bar, which stays until the first
        // non-loading state replaces the adapter.
        val adapter = RegisterChildAdapter(childrenList, this)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        progressBar.visibility = View.VISIBLE
    }

    /**
     * Shows the result of a delete request and reloads the page on success
     * */
    private fun deleteChildObserver() {
        // Loading states are ignored. On success the page is refreshed so the deleted child leaves
        // the list; on failure only the message is shown.
        viewModel.childDeletedData().observe(viewLifecycleOwner) { state ->
            if (!state.isLoading) {
                if (state.isSuccessful) {
                    showSnackBar(
                        getString(R.string.success_child_deleted),
                        1
                    )
                    // reset the vm page
                    viewModel.refreshPage()
                } else {
                    showSnackBar(
                        getString(R.string.failure_child_deleted),
                        1
                    )
                }
            }
        }
    }

    /**
     * Initializes Add Kid button
     * Starts ViewWaiverActivity to add new child information
     * */
    private fun initAddKidCareButton() {
        addChildButton.setOnClickListener {
            val intent = Intent(context, ViewWaiverActivity::class.java).apply {
                // The account travels as a nullable Parcelable under "arg_vasa_account".
                putExtra("arg_vasa_account", vasaAccount as Parcelable?)
                // NO_HISTORY keeps the waiver out of the back stack. onActivityResult does nothing
                // for REGISTER_KIDCARE_REQUEST_CODE, so the list is reloaded through onResume.
                flags = Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            // This is to start the child safe waiver screen
            startActivityForResult(intent, REGISTER_KIDCARE_REQUEST_CODE)
        }
    }

    /**
     * Sets up the children list view information
     * Uses info from vm to provide adapter with data
     * */
    private fun setUpChildrenView(tabViewState: RegisterKidViewModel.KidCareViewState) {
        // Reset on every call, including loading states, so rows never build on a previous state's
        // list.
        childrenList = mutableListOf()
        Log.d(TAG, "Got to setUpChildren")
        if (tabViewState.isLoading) {
            progressBar.visibility = View.VISIBLE
        } else if (!tabViewState.isLoading) {
            // Kept so goToManageChildDetails can look up the full MemberKids by id.
            kids = tabViewState.kids

            kids.forEach { kid ->

                var childFullName = ""
                // Fields start as empty strings and are filled only when the matching source value
                // is non-empty.
                val childInfo = KidInfo(
                    kidId = kid.kidId,
                    childName = "",
                    childNickName = "",
                    childAge = ""
                )

                // The last name is added only when a first name exists. First "anna" with last
                // "smith" gives "Anna Smith", while first "anna" with a null last name gives "Anna
                // " with a trailing space.
                if (!kid.firstName.isNullOrEmpty()) {
                    childFullName = "${
                        kid.firstName?.replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(
                                Locale.getDefault()
                            ) else it.toString()
                        }
                    }"

                    childFullName += " ${
                        kid.lastName?.replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(
                                Locale.getDefault()
                            ) else it.toString()
                        } ?: ""
                    }"
                    childInfo.childName = childFullName
                }

                // Only the first character is changed: "bo" becomes "Bo", and an already
                // capitalised nickname stays as it is.
                if (!kid.nickName.isNullOrEmpty()) {
                    val nick = "${
                        kid.nickName?.replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(
                                Locale.getDefault()
                            ) else it.toString()
                        }
                    }"
                    childInfo.childNickName = nick
                }

                if (!kid.birthDate.isNullOrEmpty()) {
                    // The text must match MM/dd/yyyy, otherwise parsing throws
                    // IllegalArgumentException and the whole state is not shown.
                    val birthday = LocalDate.parse(
                        kid.birthDate,
                        DateTimeFormat.forPattern("MM/dd/yyyy")
                    )

                    // Today's date for calculating date difference
                    val today = LocalDate.now()

                    // Date difference
                    val age = Years.yearsBetween(
                        birthday,
                        today
                    ).years

                    val ageTxt = "Age: $age"
                    childInfo.childAge = ageTxt
                }
                this.childrenList.add(childInfo)
            }

            // A new adapter is built for each state instead of updating the old one, because the
            // old adapter still holds the previous list.
            val adapter = RegisterChildAdapter(this.childrenList, this)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(context)
        }

        // Runs after both branches, so the list is shown and the bar hidden at the end of every
        // call.
        progressBar.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    /**
     * Starts activity for manage children details
     * A kid might be clicked and selected to edit
     * We send the kid object to ManageChildDetailsActivity
     *
     * @param kidId the id of the kid currently selected for editing
     * */
    override fun goToManageChildDetails(kidId: Int) {
        // fetch the object using the kidId
        val selectedKid: List<MemberKids> = this.kids.filter { it.kidId == kidId }

        // Only the first matching kid is used; an id that is not in kids does nothing.
        if (selectedKid.isNotEmpty()) {
            val intent = Intent(context, ManageChildDetailsActivity::class.java).apply {
                // The result comes back through onActivityResult under CHILD_DETAILS_REQUEST_CODE.
                putExtra(ARG_SELECTED_CHILD, selectedKid[0] as Parcelable)
            }
            startActivityForResult(intent, ManageChildDetailsFragment.CHILD_DETAILS_REQUEST_CODE)
        }
    }

    /**
     * Only records the id and asks for confirmation; deletion starts in deleteButtonPressed.
     */
    override fun deleteChild(kidId: Int) {
        selectedKidId = kidId
        showPopUp()
    }

    private fun showPopUp() {
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        // Any earlier dialog with the "delete_child" tag is removed in the same transaction, so
        // two copies are never stacked.
        val prev = childFragmentManager.findFragmentByTag("delete_child")
        if (prev != null) {
            transaction.remove(prev)
        }
        // With the transaction on the back stack, the back button dismisses the dialog; show()
        // commits the transaction.
        transaction.addToBackStack(null)
        deleteChildPopUp.show(transaction, "delete_child")
    }

    /**
     * Builds the confirmation pop-up shown before a child is deleted.
     */
    private fun createDeletePopUp() {
        val title = resources.getString(R.string.delete_child) // delete title
        val description = resources.getString(R.string.child_will_be_deleted)  //delete description
        // The dialog is built with no extra alert line.
        val extraInfo: String? = null
        val deleteText: String = resources.getString(R.string.delete) //delete button text
        val cancelText: String = resources.getString(R.string.cancel) //cancel text
        deleteChildPopUp = CustomConfirmationPopUp.newInstance(
            titleText = title,
            messageText = description,
            alertMessageText = extraInfo,
            deleteButtonText = deleteText,
            keepButtonText = cancelText,
            parent = object : CustomConfirmationPopUpParent {
                override fun deleteButtonPressed() {
                    // If there is a child selected then the delete should be invoked
                    selectedKidId?.let { viewModel.deleteChild(it) }
                    deleteChildPopUp.dismiss()
                }

                override fun keepButtonPressed() {
                    // Cancelling only closes the dialog and leaves selectedKidId as it was.
                    deleteChildPopUp.dismiss()
                    // Delete has been canceled
                }
            })
    }
}
