/*
 * Shows each KidInfo as a card with name, nickname, age and a cancel icon, and turns taps into
 * ManageKid calls by kidId. Tapping the card opens the kid's details, and tapping the icon asks
 * for deletion. This adapter does not remove the item from its list itself.
 */
package com.tordezo.account.adapter.kidcare.registerchildren

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.tordezo.account.R
import com.tordezo.account.model.kidcare.KidInfo

class RegisterChildAdapter(
    private val kids: List<KidInfo>,
    private val listener: ManageKid
) :
    RecyclerView.Adapter<RegisterChildAdapter.KidsViewHolder>() {

    inner class KidsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val kidName: TextView = itemView.findViewById(R.id.child_name)
        val kidNickName: TextView = itemView.findViewById(R.id.child_nickname)
        val kidAge: TextView = itemView.findViewById(R.id.child_age)
        val kidCard: MaterialCardView = itemView.findViewById(R.id.kidCard)
        val button: ImageView = itemView.findViewById(R.id.cancel_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KidsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_kidcare_child_card,
            parent,
            false
        )
        return KidsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return kids.size
    }

    override fun onBindViewHolder(holder: KidsViewHolder, position: Int) {

        holder.apply {

            kidName.text = kids[position].childName
            // An empty or null nickname clears the field so a recycled row keeps no old text;
            // otherwise "Bo" is shown as "( Bo )".
            if (kids[position].childNickName.isNullOrEmpty()) {
                kidNickName.text = ""
            } else {
                kidNickName.text = "( " + kids[position].childNickName + " )"
            }

            kidAge.text = kids[position].childAge
            // Listeners are set on every bind so a reused card acts on the kid it now shows; each
            // lambda reads kids[position] at tap time.
            kidCard.setOnClickListener {
                listener.goToManageChildDetails(kids[position].kidId)
            }
            button.setOnClickListener {
                listener.deleteChild(kids[position].kidId)
            }
        }
    }
}
