/*
 * Shows each linked member as a single row with a name, a plan label and a monthly price, all
 * taken straight from MemberDetails in one bind step. The list is fixed at construction, because
 * no method replaces it.
 */
package com.tordezo.addmember.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.addmember.R
import com.tordezo.pac.models.members.MemberDetails

class BillingLinkedMembershipsListAdapter (private var memberList: ArrayList<MemberDetails>) :
    RecyclerView.Adapter<BillingLinkedMembershipsListAdapter.LinkedMembershipsListHolder>() {


    inner class LinkedMembershipsListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvLinkedMemberName: TextView = itemView.findViewById(R.id.tv_linkedMemberName)
        val tvLinkedPlanName: TextView = itemView.findViewById(R.id.tv_linkedPlanName)
        val tvLinkedPlanPrice: TextView = itemView.findViewById(R.id.tv_linkedPlanPrice)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkedMembershipsListHolder {
        val view: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_linked_members, parent, false)
        // As with the other list rows, nested scrolling is disabled on the parent when a row is
        // created.
        ViewCompat.setNestedScrollingEnabled(parent,false)
        return LinkedMembershipsListHolder(view)
    }

    override fun getItemCount(): Int = memberList.size


    override fun onBindViewHolder(holder: LinkedMembershipsListHolder, position: Int) {
        // First and last names are trimmed separately and joined with one space, and a null part
        // would show as the text null.
        holder.tvLinkedMemberName.text ="${this.memberList[position].firstName}".trim()+" "+"${this.memberList[position].lastName}".trim()
        holder.tvLinkedPlanName.text = this.memberList[position].contractType + " Membership"
        // The price is concatenated without formatting, so a contractPrice of 29.99 shows as
        // "$29.99/mo".
        holder.tvLinkedPlanPrice.text = "$" + this.memberList[position].contractPrice + "/mo"

    }


}
