/*
 * Supplies a list of strings to a spinner or dropdown, one inflated text row per item. It also
 * exposes a filter that leaves the list unchanged.
 */
package com.tordezo.addmember.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.tordezo.addmember.R

class SpinnerAdapter(val context: Context,
                     var arrayItem: Array<String>): BaseAdapter(), Filterable {
    val mInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Ignores the constraint and always returns the whole array, then only asks the view to
     * refresh.
     */
    private val filter_that_does_nothing: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults? {
            val results: FilterResults?
            results = FilterResults()
            results!!.values = arrayItem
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

    /**
     * Each call inflates a new row without reusing convertView; the text is trimmed for display,
     * while getItem returns the string as stored.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = mInflater.inflate(R.layout.gender_spinner_cell, parent, false)
        val tvgender = view.findViewById<TextView>(R.id.genderTitle)
        tvgender.text = arrayItem[position].trim()
        return view
    }

    override fun getItem(position: Int): Any {
        return arrayItem[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    /**
     * Returns the array length, which is zero for an empty array.
     */
    override fun getCount(): Int {
        return if (arrayItem.size == 0) {
            0
        } else {
            arrayItem.size
        }

    }
}
