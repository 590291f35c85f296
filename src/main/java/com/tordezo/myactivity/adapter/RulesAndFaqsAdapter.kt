/*
 * Shows a numbered list of FAQ entries where tapping an entry expands or collapses its answer.
 * onBindViewHolder fills a FaqListViewHolder from the list and resets it to the collapsed look.
 * The click handler then flips between collapsed and expanded, using the answer's current
 * visibility as its only state.
 */
package com.tordezo.myactivity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.tordezo.myactivity.R
import com.tordezo.pac.models.locations.Faqs

import java.util.ArrayList

class RulesAndFaqsAdapter(
    private val context : Context,
    private val faqs : ArrayList<Faqs>
): RecyclerView.Adapter<RulesAndFaqsAdapter.FaqListViewHolder>(){


    override fun
            onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_faqs,parent,false)
        return FaqListViewHolder(view)
    }

    /**
     * Every bind starts collapsed because holders are reused and may still show another row's
     * expanded state; as a result, an expanded entry collapses again once it scrolls out and back
     * in.
     */
    override fun
            onBindViewHolder(holder: FaqListViewHolder, position: Int) {

        holder.question.text = faqs[position].question
        holder.answer.text = faqs[position].answer
        // Numbering is one-based: position 0 shows "1.".
        holder.count.text = "${(position +1)}."
        holder.answer.visibility = View.GONE
        holder.question.setTextColor(ContextCompat.getColor(this.context,R.color.vsMediumGray))
        holder.arrow.rotation = 0F

        holder.faqLinearLayout.setOnClickListener {
            when {
                // Expanding shows the answer, switches the question to vsGray and turns the arrow
                // 180 degrees; collapsing undoes exactly those three changes.
                !holder.answer.isVisible -> {
                    holder.answer.visibility = View.VISIBLE
                    holder.question.setTextColor(ContextCompat.getColor(this.context,R.color.vsGray))
                    holder.arrow.rotation = 180F
                }
                else -> {
                    holder.answer.visibility = View.GONE
                    holder.question.setTextColor(ContextCompat.getColor(this.context,R.color.vsMediumGray))
                    holder.arrow.rotation = 0F
                }
            }
        }


    }

    override fun getItemCount(): Int {
        return faqs.size
    }

    inner class FaqListViewHolder(itemView : View): RecyclerView.ViewHolder(itemView){
        val question : TextView = itemView.findViewById(R.id.faq_question)
        val answer : TextView = itemView.findViewById(R.id.faq_answer)
        val count : TextView = itemView.findViewById(R.id.faq_count)
        val arrow : ImageView = itemView.findViewById(R.id.drop_down_arrow)
        val faqLinearLayout : LinearLayout = itemView.findViewById(R.id.faq_linear_layout)

    }

}
