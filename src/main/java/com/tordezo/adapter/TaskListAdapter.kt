/*
 * Renders each Task as a checklist row, picking the header colour, the checkmark image and whether
 * a description or an underlined link shows from the task's completion flag and from which
 * resource string its description contains. onCreateViewHolder inflates the row and looks up its
 * four views once. onBindViewHolder reads models[i] and styles those views. Taps on a link go only
 * to the shared SharedViewModel as a numbered navigation destination, so the adapter never
 * navigates by itself.
 */
package com.tordezo.adapter

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.SharedViewModel
import com.tordezo.core.R
import com.tordezo.model.Task

/**
 * Row text, colours and drawables are resolved through the given context rather than the parent
 * view's context, so the caller's theme applies.
 */
class TaskListAdapter(
    private val context: Context,
    private var models: List<Task>,
    private val viewModel: SharedViewModel) :
    RecyclerView.Adapter<TaskListAdapter.TaskAdapterViewHolder>() {

    override fun getItemCount(): Int {
        return models.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskAdapterViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_checklist_progress, parent, false)
        // Nested scrolling is turned off on the parent each time a row is created, so the list
        // relies on any enclosing scroll container instead of scrolling on its own.
        ViewCompat.setNestedScrollingEnabled(parent, false)
        return TaskAdapterViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: TaskAdapterViewHolder, i: Int) {
        // The header wraps the task description in the checklist_header format string.
        viewHolder.taskHeader.text = context.getString(R.string.checklist_header, models[i].description)
        // Only an explicit false takes the incomplete path; if completed allows null, a null value
        // gets the completed styling.
        if (models[i].completed == false) {
            // One underlined label is built per bind and reused by whichever link branch matches.
            val underlineText = SpannableString(context.getString(R.string.book_now))
            // The substring checks run in order and the first match wins, so a description that
            // contains several keys is treated as a check-in. If description is null or matches
            // nothing, no branch runs and the description and link keep whatever visibility the
            // recycled row already had.
            if (models[i].description?.contains(context.getString(R.string.four_check_in)) == true) {
                viewHolder.taskLink.visibility = View.GONE
                viewHolder.taskDescription.visibility = View.VISIBLE
                // The check-in body is filled from the task's activity and goal values.
                viewHolder.taskDescription.text = context.getString(
                    R.string.checklist_checkIn_body,
                    models[i].activity,
                    models[i].goal
                )
                viewHolder.taskDescription.setTextColor(ContextCompat.getColor(context, R.color.vsMediumGray))
                //Create InBody Clickable Button
            } else if (models[i].description?.contains(context.getString(R.string.one_inbody)) == true) {
                viewHolder.taskDescription.visibility = View.GONE
                // The span covers the whole label, from 0 to its length, with no flags.
                underlineText.setSpan(UnderlineSpan(), 0, underlineText.length, 0)
                viewHolder.taskLink.text = underlineText
                // Tapping asks the view model for destination 16, which is the same destination
                // the training branch uses.
                viewHolder.taskLink.setOnClickListener { viewModel.setNavigationDestination(16) }
                viewHolder.taskLink.visibility = View.VISIBLE
                //Create ClassBook Clickable Button
            } else if (models[i].description?.contains(context.getString(R.string.one_studio_red_class)) == true) {
                viewHolder.taskDescription.visibility = View.GONE
                underlineText.setSpan(UnderlineSpan(), 0, underlineText.length, 0)
                viewHolder.taskLink.text = underlineText
                // Class-booking tasks request destination 2.
                viewHolder.taskLink.setOnClickListener { viewModel.setNavigationDestination(2) }
                viewHolder.taskLink.visibility = View.VISIBLE
            } else if (models[i].description?.contains(context.getString(R.string.one_training_description)) == true) {
                viewHolder.taskDescription.visibility = View.GONE
                underlineText.setSpan(UnderlineSpan(), 0, underlineText.length, 0)
                viewHolder.taskLink.text = underlineText
                viewHolder.taskLink.setOnClickListener { viewModel.setNavigationDestination(16) }
                viewHolder.taskLink.visibility = View.VISIBLE
            }
            // The primary text colour and the grey checkmark are set for every incomplete task,
            // whichever branch matched.
            viewHolder.taskHeader.setTextColor(ContextCompat.getColor(context, R.color.vsPrimaryText))
            viewHolder.checkListCheckBox.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.check_mark_grey,
                    null
                )
            )
        } else {
            // Completed tasks get the alternate red header and the red checkmark.
            viewHolder.taskHeader.setTextColor(ContextCompat.getColor(context, R.color.vsAltRed))
            // Once a task is completed, only check-in tasks keep their body text. All other tasks
            // hide both the description and the link, so no completed row offers a link.
            if (models[i].description?.contains(context.getString(R.string.four_check_in)) == true) {
                viewHolder.taskLink.visibility = View.GONE
                viewHolder.taskDescription.visibility = View.VISIBLE
                viewHolder.taskDescription.text = context.getString(
                    R.string.checklist_checkIn_body,
                    models[i].activity,
                    models[i].goal
                )
            } else {
                viewHolder.taskDescription.visibility = View.GONE
                viewHolder.taskLink.visibility = View.GONE
            }
            viewHolder.checkListCheckBox.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.check_mark_red,
                    null
                )
            )
        }
    }

    /**
     * Holds the header, description, link and checkmark views, each looked up once per inflated
     * row.
     */
    inner class TaskAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val taskHeader: TextView = itemView.findViewById(R.id.checklist_item_header)
        val taskDescription: TextView = itemView.findViewById(R.id.checklist_item_description)
        val taskLink: TextView = itemView.findViewById(R.id.checklist_item_hyperlink)
        val checkListCheckBox: ImageView = itemView.findViewById(R.id.checklist_checkmark)
    }

}
