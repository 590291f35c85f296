/*
 * Feeds a list of strings to a spinner or dropdown, inflating gender_spinner_cell for each entry
 * and showing the trimmed text in genderTitle. Its filter returns the whole arrayItem whatever the
 * constraint and then calls notifyDataSetChanged, so a view that filters as you type still shows
 * every entry.
 */
package com.tordezo.payment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import com.tordezo.payment.R

class SpinnerAdapter(
    val context: Context,
    var arrayItem: List<String>
) : BaseAdapter(), Filterable {

    private val filter_that_does_nothing: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()

            results.values = arrayItem
            results.count = arrayItem.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter {
        return filter_that_does_nothing
    }

    val mInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call and the passed convertView is not reused.
        val convertView: View = mInflater.inflate(R.layout.gender_spinner_cell, parent, false)
        convertView.findViewById<TextView>(R.id.genderTitle).text =
            arrayItem[position].trim()
        return convertView
    }

    /**
     * Returns the untrimmed string, so a value such as " Male " comes back with its spaces.
     */
    override fun getItem(position: Int): Any {
        return arrayItem[position]
    }

    override fun getCount(): Int {
        if (arrayItem.isEmpty()) return 0
        return arrayItem.size
    }

    /**
     * The id is just the position, so index 3 gives 3L.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
