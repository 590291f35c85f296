/*
 * Shows linked members as list rows, each with a name, an uppercased membership label and an
 * unlink button, and hands taps back through a delegate. The adapter only reads the list it is
 * given. A tap on a row goes to onClickLinkedItem and a tap on its unlink button goes to
 * onClickUnlinkItem, each with the item at the bound position.
 */
package com.tordezo.account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.addmember.R
import com.tordezo.pac.models.linkedMember.LinkedMemberItem
import java.util.Locale

class AddOnLinkedMemberAdapter(
    private val addOnLinkedMemberList: List<LinkedMemberItem>,
    private val listener: ViewAddOnLinkedDelegate
) : RecyclerView.Adapter<AddOnLinkedMemberAdapter.AddOnLinkMemberListHolder>(){

    inner class AddOnLinkMemberListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val memberName: TextView = itemView.findViewById(R.id.member_name)
        val unlinkButton: ImageView = itemView.findViewById(R.id.unlink_button)
        val memberShipType: TextView = itemView.findViewById(R.id.membership_type)
    }

    interface ViewAddOnLinkedDelegate {
        fun onClickLinkedItem(linkedMemberItem: LinkedMemberItem)
        fun onClickUnlinkItem(linkedMemberItem: LinkedMemberItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddOnLinkMemberListHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_profile_member, parent, false)
        // Turns off nested scrolling on the parent list each time a row is created, so the list
        // does not take part in nested scrolling with an enclosing scroll container.
        ViewCompat.setNestedScrollingEnabled(parent, false)
        return AddOnLinkMemberListHolder(view)
    }

    override fun getItemCount(): Int {
        return addOnLinkedMemberList.size
    }

    override fun onBindViewHolder(holder: AddOnLinkMemberListHolder, position: Int) {
        holder.itemView.setOnClickListener {
            listener.onClickLinkedItem(addOnLinkedMemberList[position])
        }

        holder.unlinkButton.setOnClickListener {
            listener.onClickUnlinkItem(addOnLinkedMemberList[position])
        }

        // Each part is trimmed before joining, so a first name " Jane " and a last name "Doe" show
        // as "Jane Doe".
        holder.memberName.text =
            addOnLinkedMemberList[position].firstName.toString().trim() + " " +
                    addOnLinkedMemberList[position].lastName.toString().trim()

        // A type of "gold" shows as "GOLD MEMBERSHIP", and Locale.ROOT makes the uppercasing the
        // same whatever the device locale is.
        holder.memberShipType.text =
            (addOnLinkedMemberList[position].membershipType.toString() + " Membership")
                .uppercase(Locale.ROOT)
    }
}
