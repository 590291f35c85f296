/*
 * Shows a paused-membership screen with the days remaining and, when a StatusContainer is given,
 * its message and a paused status label. newInstance puts both values into arguments, and onCreate
 * reads them back into fields. onCreateView then binds the views, builds the re-activate pop-up
 * and fills the screen. The pop-up is built but not shown in this class; its callbacks either dial
 * a number or dismiss it.
 */
package com.tordezo.account.ui.plans

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tordezo.AbstractVasaFragment
import com.tordezo.account.R
import com.tordezo.extensions.filterNumbers
import com.tordezo.model.StatusContainer
import com.tordezo.popup.CustomAlertDialogPopup
import com.tordezo.popup.CustomPopUpParent

class FrozenMembershipFragment : AbstractVasaFragment() {

    /**
     * 90 is used only when there are no arguments; with arguments present, getInt returns 0 if the
     * key is absent.
     */
    private var daysRemaining : Int  = 90
    /**
     * Null means the screen shows only the days count, with no message, no status label and no
     * hiding of the days row.
     */
    private var statusData: StatusContainer? = null

    companion object {
        const val TAG = "FrozenMembershipFragment"
        const val DAYS_REMAINING = "days_remaining"
        const val STATUS_DATA = "status_data"

        fun newInstance(
            daysRemaining: Int,
            statusData: StatusContainer?
        ): FrozenMembershipFragment {

            val args = Bundle()
            val fragment = FrozenMembershipFragment()
            args.putInt(DAYS_REMAINING, daysRemaining)
            args.putParcelable(STATUS_DATA, statusData)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var cancelPausePopUp: DialogFragment

    private lateinit var daysRemainingLabel: TextView
    private lateinit var pauseContainerText: TextView
    private lateinit var memberStatus: TextView
    private lateinit var daysLeftOnPause: TextView
    private lateinit var daysRemainingLinearLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            daysRemaining = it.getInt(DAYS_REMAINING)
            statusData = it.getParcelable(STATUS_DATA)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // setupViewReferences must run before getPauseContainerData, which writes to the lateinit
        // views and would otherwise throw UninitializedPropertyAccessException.
        val view = inflater.inflate(R.layout.layout_member_paused, container, false)
        setupViewReferences(view)
        createPausePlanPopUp()
        getPauseContainerData()

        return view
    }

    private fun getPauseContainerData() {

        // Everything starts visible; only the days row can be hidden afterwards, and only when
        // statusData is present.
        daysRemainingLinearLayout.visibility = View.VISIBLE
        daysRemainingLabel.visibility = View.VISIBLE
        daysLeftOnPause.visibility = View.VISIBLE

        // daysRemaining is the format argument of the resource, so a fragment created with 30
        // shows that text with 30 filled in.
        daysRemainingLabel.text = getString(R.string.days_remaining_count, daysRemaining)

        statusData?.let { data ->
            pauseContainerText.text = data.message
            memberStatus.text = getString(R.string.paused)
            // showDaysLeft false hides the whole days row; true keeps it visible.
            daysRemainingLinearLayout.visibility = if (!data.showDaysLeft) View.GONE else View.VISIBLE
        }
    }

    private fun setupViewReferences(view: View) {
        daysRemainingLabel = view.findViewById(R.id.days_remaining_label)
        pauseContainerText = view.findViewById(R.id.paused_description)
        memberStatus = view.findViewById(R.id.member_status)
        daysLeftOnPause = view.findViewById(R.id.days_left_on_pause)
        daysRemainingLinearLayout = view.findViewById(R.id.days_remaining_linear_layout)
    }

    //Creating Re-Activate Popup
    private fun createPausePlanPopUp() {
        val title = getString(R.string.re_activate_pop_up_title)
        val message = resources.getString(R.string.re_activate_pop_up_message)
        val memberLoyalty = resources.getString(R.string.re_activate_pop_up_member_loyalty)
        val phoneNumber = resources.getString(R.string.re_activate_pop_up_number)
        val button = resources.getString(R.string.dismiss_button)

        cancelPausePopUp = CustomAlertDialogPopup.newInstance(title,
                                                            true,
                                                            message,
                                                            memberLoyalty,
                                                            phoneNumber,
                                                            null,
                                                            null,
                                                            button,
                                                            object : CustomPopUpParent {
                                                                override fun callNumber(number: String) {
                                                                    // filterNumbers is applied to the number before the
                                                                    // tel: URI is built; ACTION_DIAL opens the dialer
                                                                    // with the number filled in and does not place the
                                                                    // call.
                                                                    val uri =
                                                                        "tel:" + number.filterNumbers()

                                                                    val intent =
                                                                        Intent(
                                                                            Intent.ACTION_DIAL,
                                                                            Uri.parse(uri)
                                                                        )
                                                                    startActivity(intent)
                                                                }

                                                                override fun dismissPopUp() {
                                                                    cancelPausePopUp.dismiss()
                                                                }

                                                                // Pressing the action button does nothing on this
                                                                // screen.
                                                                override fun actionButtonAction() {}
                                                            })

    }
}
