/*
 * Shows reward rules as HTML text above a vertical list of FAQs. newInstance packs the FAQ list,
 * as parcelables, and the rules string into the arguments bundle. onCreate reads both back,
 * onCreateView inflates the layout and binds the two views, and onViewCreated fills in the text
 * and attaches the list adapter.
 */
package com.tordezo.myactivity.ui.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tordezo.extensions.setTextFromHtml
import com.tordezo.myactivity.R
import com.tordezo.myactivity.adapter.RulesAndFaqsAdapter
import com.tordezo.pac.models.locations.Faqs

import java.util.ArrayList

class RulesAndFaqsFragment : Fragment() {
    private var rules: String = ""
    /**
     * Stays null when no list was supplied; setRecyclerView substitutes an empty list in that
     * case.
     */
    private var faqs: ArrayList<Faqs>? = null
    private lateinit var rulesTextView: TextView
    private lateinit var faqRecyclerView: RecyclerView
    companion object {
        const val TAG = "RewardsRulesFragment"
        const val RULES = "Rules"
        const val FAQS = "Faqs"
        fun newInstance(faqs:ArrayList<Faqs>?, rules:String?) =
            RulesAndFaqsFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(FAQS, faqs)
                    putString(RULES, rules)
                }
            }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing or null rules string becomes empty text.
            rules = it.getString(RULES)?: ""
            faqs = it.getParcelableArrayList(FAQS)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_rules_and_faqs, container, false)
        setReferences(view)
        return view
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has bound the lateinit views, so both are assigned by this
        // point.
        rulesTextView.setTextFromHtml(rules)
        setRecyclerView()
    }
    private fun setReferences(view: View) {
        rulesTextView = view.findViewById(R.id.rules_TextView)
        faqRecyclerView = view.findViewById(R.id.recycler_view)
    }
    private fun setRecyclerView() {
        faqRecyclerView.layoutManager = LinearLayoutManager(context)
        // context!! throws if the fragment has no host; this is called from onViewCreated, which
        // runs while the fragment is attached.
        faqRecyclerView.adapter = RulesAndFaqsAdapter(context!!, faqs ?: arrayListOf())
    }
}
