/*
 * Shows a prospect's id on a card and opens PurchaseActivity from its purchase button. When that
 * activity comes back with RESULT_OK for PlansFragment.PURCHASE_REQUEST_CODE, the card tells the
 * PlanPurchaseListener given to setListener. The id arrives through the arguments bundle written
 * by newInstance and is read in onCreate, before onCreateView puts it in the label. The listener
 * is only a field and is kept out of the arguments, so the host has to set it again whenever the
 * fragment is recreated.
 */
package com.tordezo.home.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tordezo.account.ui.plans.PlansFragment
import com.tordezo.account.ui.plans.purchase.PurchaseActivity
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.home.R

class ProspectCardFragment()  : Fragment(){

    private var prospectId = 0
    private var listener: PlanPurchaseListener? = null

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        val bundle = getArgumentsSafely()
        // With no usable arguments, prospectId keeps its default of 0 and the label shows "0".
        if(bundle != Bundle.EMPTY){
            prospectId = bundle.getInt(ARG_PROSPECT_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_prospect_card, container, false)
        val purchaseButton: Button = view.findViewById(R.id.purchaseMembershipButton)
        view.findViewById<TextView>(R.id.guestMembershipNumberLabel).text = prospectId.toString()

        purchaseButton.setOnClickListener {
            val intent = Intent(context, PurchaseActivity::class.java)
            intent.putExtra("arg_purchase_process", "gym")
            startActivityForResult(intent, PlansFragment.PURCHASE_REQUEST_CODE)
        }
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // A successful purchase is dropped without notice when no listener has been set.
        if (listener != null && resultCode == Activity.RESULT_OK && requestCode == PlansFragment.PURCHASE_REQUEST_CODE) {
            listener?.onPlanPurchased()
        } else if (resultCode != Activity.RESULT_OK && requestCode == PlansFragment.PURCHASE_REQUEST_CODE) {
            Log.d("ProspectCardFragment error", "PURCHASE_REQUEST_CODE request failed")
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun setListener(listener: PlanPurchaseListener) {
        this.listener = listener
    }

    interface PlanPurchaseListener {
        fun onPlanPurchased()
    }

    companion object{
        const val TAG = "ProspectCardFragment"
        private const val ARG_PROSPECT_ID = "arg_prospect_id"

        /**
         * The id is saved in the arguments so that it is still there when the system recreates the
         * fragment.
         */
        fun newInstance(prospectId: Int): ProspectCardFragment{

            val args = Bundle().apply {
                putInt(ARG_PROSPECT_ID, prospectId)
            }

            return ProspectCardFragment().apply {
                arguments = args
            }
        }
    }
}
