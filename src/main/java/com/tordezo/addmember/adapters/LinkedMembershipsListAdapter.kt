/*
 * Shows an editable list of linked members. Each row shows a normalised name, an upper-case plan
 * label and the price, and reports taps on its close button and on the row itself to
 * LinkedMemberDeleteDelegate. The adapter never changes the list itself. The owner passes a new
 * list to notifyAdapter, which swaps the reference and rebinds every row.
 */
package com.tordezo.addmember.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.addmember.R
import com.tordezo.addmember.delegates.LinkedMemberDeleteDelegate
import com.tordezo.pac.models.members.MemberDetails

class LinkedMembershipsListAdapter(
    private var memberList: ArrayList<MemberDetails>, private val listener: LinkedMemberDeleteDelegate) :
    RecyclerView.Adapter<LinkedMembershipsListAdapter.LinkedMembershipsListHolder>() {


    inner class LinkedMembershipsListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val closeButton: ImageView = itemView.findViewById(R.id.close_button)
        val memberName: TextView = itemView.findViewById(R.id.member_name)
        val membershipType: TextView = itemView.findViewById(R.id.membership_type)
        val monthlyPrice: TextView = itemView.findViewById(R.id.monthly_price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkedMembershipsListHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_member_details, parent, false)
        ViewCompat.setNestedScrollingEnabled(parent, false)
        return LinkedMembershipsListHolder(view)
    }

    override fun getItemCount(): Int = memberList.size


    override fun onBindViewHolder(holder: LinkedMembershipsListHolder, position: Int) {
        // Each name part is trimmed and then passed through capitalizeFirstLetter, so "mARY" and
        // "SMITH" become "Mary Smith".
        holder.memberName.text = capitalizeFirstLetter("${this.memberList[position].firstName}".trim()) + " " + capitalizeFirstLetter("${this.memberList[position].lastName}".trim())
        // The whole label is upper-cased, so a contract type of "Gold" shows as "GOLD MEMBERSHIP".
        holder.membershipType.text = (this.memberList[position].contractType + " Membership").uppercase()
        holder.monthlyPrice.text = "*" + this.memberList[position].contractPrice + "/"

        holder.closeButton.setOnClickListener {
            // The delegate receives the position captured when this row was bound, together with
            // the whole backing list, and the adapter removes nothing itself.
            listener.onCloseClick(position, memberList)
        }

        holder.itemView.setOnClickListener {
            // A row tap passes the member at the bound position, together with that position.
            listener.onItemClick(memberList[position], position)
        }
    }

    /**
     * Upper-cases the first character and lower-cases the rest, so "aNNA" becomes "Anna" and a
     * single "a" becomes "A". An empty string returns before substring can fail.
     */
    fun capitalizeFirstLetter(input: String): String {
        if (input.isEmpty()) {
            return input
        }

        return input.substring(0, 1).uppercase() + input.substring(1).lowercase()
    }

    /**
     * This stores the caller's list reference rather than a copy. notifyDataSetChanged rebinds all
     * rows, which also refreshes the positions the click listeners captured.
     */
    fun notifyAdapter(memberList: ArrayList<MemberDetails>) {
        this.memberList = memberList
        notifyDataSetChanged()
    }

}
