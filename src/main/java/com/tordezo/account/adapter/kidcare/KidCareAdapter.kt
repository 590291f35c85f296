/*
 * Shows a read-only list of KidInfo records in a RecyclerView, one layout_child row per kid.
 * onCreateViewHolder inflates the row, and the holder looks up its three text views once.
 * onBindViewHolder then fills them from the list item at the given position, so the list passed in
 * is the only data source and is never changed here.
 */
package com.tordezo.account.adapter.kidcare

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.account.R
import com.tordezo.account.model.kidcare.KidInfo

class KidCareAdapter(private val kids: List<KidInfo>) :
    RecyclerView.Adapter<KidCareAdapter.KidsViewHolder>() {

    inner class KidsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val kidName: TextView = itemView.findViewById(R.id.child_name)
        val kidNickName: TextView = itemView.findViewById(R.id.child_nickname)
        val kidAge: TextView = itemView.findViewById(R.id.child_age)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KidsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_child,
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
            // A null or empty nickname clears the field so a recycled row shows no text from an
            // earlier kid; otherwise the nickname is wrapped, e.g. Bo becomes "( Bo )".
            if (kids[position].childNickName.isNullOrEmpty()) {
                kidNickName.text = ""
            } else {
                kidNickName.text = "( " + kids[position].childNickName + " )"
            }

            kidAge.text = kids[position].childAge
        }
    }
}
