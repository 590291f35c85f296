/*
 * Shows a list of linked members passed in as JSON and lets the user remove entries after a
 * confirmation dialog. It also hands the current list and the selected plan type on to other
 * activities. newInstance stores three strings in the arguments bundle, and onCreate parses them
 * with Gson into memberDetailsList and planTypeViewModel. onCreateView then binds an adapter to
 * that same list. Deleting, adding, checking out and opening an item all read memberDetailsList,
 * so the list the fragment holds at that moment is what the next screen receives.
 */
package com.tordezo.addmember.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordezo.AbstractVasaFragment
import com.tordezo.addmember.R
import com.tordezo.addmember.adapters.LinkedMembershipsListAdapter
import com.tordezo.addmember.delegates.LinkedMemberDeleteDelegate
import com.tordezo.addmember.ui.activities.AddMemberActivity
import com.tordezo.addmember.ui.activities.BillingInformationActivity
import com.tordezo.addmember.ui.activities.LinkedMembersCheckoutDetailsActivity
import com.tordezo.addmember.ui.components.PlanTypeViewModel
import com.tordezo.extensions.showSnackBar
import com.tordezo.pac.models.members.MemberDetails

/**
 * Bundle keys written by newInstance and read back in onCreate; both sides must use these same
 * constants.
 */
private const val ARG_planTypeViewModel = "selectedPlanType"
private const val ARG_memberDetails = "memberDetailsList"
private const val ARG_FROM_ACTIVITY = "fromActivity"

/**
 * A simple [Fragment] subclass.
 * Use the [LinkedMembersFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class LinkedMembersFragment : AbstractVasaFragment() , LinkedMemberDeleteDelegate{
    lateinit var rvLinkedMember: RecyclerView
    lateinit var addChildMember: TextView
    lateinit var addMemberButton: MaterialButton
    lateinit var tvLinkedMemberCount: TextView
    private var linkedMembershipsListAdapter: LinkedMembershipsListAdapter? = null
    private var planTypeViewModel: PlanTypeViewModel? = null
    /**
     * Starts empty so onCreateView has a list to bind even without arguments; onCloseClick may
     * replace it with the list handed back by the adapter.
     */
    private var memberDetailsList: ArrayList<MemberDetails> = ArrayList()
    private var fromActivity: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no arguments were set, every field keeps its default shown above.
        arguments?.let { bundle ->
            memberDetailsList = Gson().fromJson(
                bundle.getString(ARG_memberDetails),
                object : TypeToken<List<MemberDetails>>() {}.type
            )
            // The TypeToken in the call above keeps the generic element type, so Gson builds
            // MemberDetails objects for each entry.
            planTypeViewModel = Gson().fromJson(
                bundle.getString(ARG_planTypeViewModel),
                PlanTypeViewModel::class.java
            )
            // A missing value becomes an empty string, so the check in onViewCreated just fails
            // and shows nothing.
            fromActivity = bundle.getString(ARG_FROM_ACTIVITY) ?: ""
            Log.d("linked", "onCreate: ${Gson().toJson(memberDetailsList)}\n${Gson().toJson(planTypeViewModel)} ")
            Log.d("TAG", "onCreate: ${Gson().toJson(memberDetailsList)} ${fromActivity}")


        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The match ignores case, so any capitalisation of EditMember shows the update
        // confirmation.
        if(fromActivity.equals("EditMember", true)){
            showSnackBar("Member details updated", 1)
        }

    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_linked_members, container, false)
        rvLinkedMember = view.findViewById(R.id.rv_linkedMember)
        addChildMember = view.findViewById(R.id.add_child)
        addMemberButton = view.findViewById(R.id.addMemberButton)
        tvLinkedMemberCount = view.findViewById(R.id.tv_linkedMember)
        rvLinkedMember.layoutManager = LinearLayoutManager(requireContext())
        // The adapter gets this same list instance and this fragment as its delegate, so row taps
        // come back through onCloseClick and onItemClick.
        linkedMembershipsListAdapter = LinkedMembershipsListAdapter(memberDetailsList, this)
        rvLinkedMember.adapter = linkedMembershipsListAdapter
        // Checkout needs at least one member; for example, two entries enable the button and show
        // "LINKED MEMBERSHIPS (2)".
        if (memberDetailsList.isNotEmpty()) {
            // if list is not empty then enable the button
            addMemberButton.isEnabled = true
            tvLinkedMemberCount.text = "LINKED MEMBERSHIPS (${memberDetailsList.size})"
        } else {
            addMemberButton.isEnabled = false
            tvLinkedMemberCount.text = "LINKED MEMBERSHIPS"
        }
        addChildMember.setOnClickListener {
            // The current list and plan go to AddMemberActivity as JSON, and the host activity is
            // finished so this screen is not left behind it.
            startActivity(Intent(requireContext(), AddMemberActivity::class.java).putExtra("memberDetailsList", Gson().toJson(memberDetailsList)).putExtra("planTypeViewModel",
                Gson().toJson(planTypeViewModel)).putExtra("from","add"))
            requireActivity().finish()
        }
        addMemberButton.setOnClickListener {
            // Unlike the add-child path, the host activity stays open here, so Back returns to
            // this list.
            startActivity(Intent(requireContext(), BillingInformationActivity::class.java).putExtra("memberDetailsList", Gson().toJson(memberDetailsList)).putExtra("planTypeViewModel",
                Gson().toJson(planTypeViewModel))
                .putExtra("from","add"))
        }
        return view
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment LinkedMembersFragment.
         */
        @JvmStatic
        fun newInstance(memberDetailsList: String,planTypeViewModel:String,fromActivity:String) =
            LinkedMembersFragment().apply {
                // Member list and plan type arrive already serialised as JSON; onCreate parses
                // them again.
                arguments = Bundle().apply {
                    putString(ARG_memberDetails, memberDetailsList)
                    putString(ARG_planTypeViewModel, planTypeViewModel)
                    putString(ARG_FROM_ACTIVITY, fromActivity)
                }
            }
    }

    /**
     * The list passed in replaces the fragment's reference, so position indexes into it. Removal
     * happens only in the confirm callback, and dismissing leaves everything unchanged. For
     * example, with three members, confirming position 0 leaves two and shows "(2)". Removing the
     * last entry disables checkout. The dialog appears only while the fragment still has an
     * activity.
     */
    override fun onCloseClick(position: Int,memberList:ArrayList<MemberDetails>) {
        memberDetailsList = memberList
        activity?.resources?.let{ res->
            showDeleteDialog( callBack = {
                memberDetailsList.removeAt(position)
                linkedMembershipsListAdapter?.notifyAdapter(memberDetailsList)
                if(memberDetailsList.isNotEmpty()){
                    tvLinkedMemberCount.text = "LINKED MEMBERSHIPs (${memberDetailsList.size})"
                }
                else{
                    addMemberButton.isEnabled = false
                    tvLinkedMemberCount.text = "LINKED MEMBERSHIPs"
                }
            }, dismissCallBack = {

            },
                res.getString(R.string.delete_link),
                res.getString(R.string.this_action)
            )
        }




    }

    /**
     * Sends the whole list, the plan, the tapped member and its index in the list to the checkout
     * details screen.
     */
    override fun onItemClick(memberDetails: MemberDetails,position:Int) {
        startActivity(Intent(requireContext(), LinkedMembersCheckoutDetailsActivity::class.java)
            .putExtra("memberDetailsList", Gson().toJson(memberDetailsList))
            .putExtra("selectedPlanType", Gson().toJson(planTypeViewModel))
            .putExtra("memberDetails", Gson().toJson(memberDetails))
            .putExtra("position", position))

    }

    /**
     * Swaps the content of the activity's container for the given fragment; nothing happens when
     * the fragment has no activity.
     */
    fun callAddMemberFragment(fragment: Fragment) {
        activity?.let{ activity->
            activity.supportFragmentManager
                .beginTransaction()
                .replace(R.id.container,fragment)
                .commit()
        }
    }


}
