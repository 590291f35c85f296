/*
 * Shows checklist progress from the view model's checklistData LiveData. Each time a state
 * arrives, the fragment either hides the tracker layout or fills in a day-count header, a check-in
 * count, a badge image, a task list and a progress bar. setReferences looks up the views once in
 * onCreateView, so the observer registered later can rely on them being set. Only the first badge
 * entry drives the count, the image and the progress. The task list goes to TaskListAdapter
 * together with the shared view model, and the list is sized to fit every row.
 */
package com.tordezo.home.ui

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.tordezo.SharedViewModel
import com.tordezo.adapter.TaskListAdapter
import com.tordezo.extensions.px
import com.tordezo.home.R
import com.tordezo.home.viewmodel.ChecklistViewModelState
import com.tordezo.home.viewmodel.ThirtyDayJourneyViewModel
import dagger.hilt.android.AndroidEntryPoint
import org.koin.androidx.viewmodel.ext.android.viewModel

@AndroidEntryPoint
class ThirtyDayJourneyFragment(): Hilt_ThirtyDayJourneyFragment() {
    private val viewModel: ThirtyDayJourneyViewModel by viewModels()
    /**
     * Nothing in the fragment reads this; it is only handed to each TaskListAdapter built in
     * onTaskDetailsReceived.
     */
    private val sharedViewModel: SharedViewModel by viewModel()
    /**
     * Opened in onAttach as the private preferences file named by
     * THIRTY_DAY_JOURNEY_PREFERENCES_KEY.
     */
    private var preferenceManager: SharedPreferences? = null
    /**
     * These views are assigned in setReferences during onCreateView, so reading any of them before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var checklistProgressBar: ProgressBar
    private lateinit var progressBadgeImage: ImageView
    private lateinit var tasksCompleted: TextView
    private lateinit var progressHeaderBody: TextView
    private lateinit var checklistRecyclerView: RecyclerView
    private lateinit var checklistLinearLayout: LinearLayout


    override fun onAttach(context: Context) {
        super.onAttach(context)
        preferenceManager = context.getSharedPreferences(THIRTY_DAY_JOURNEY_PREFERENCES_KEY, Context.MODE_PRIVATE)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false leaves attaching the view to container to the fragment manager.
        val view = inflater.inflate(R.layout.fragment_thirty_day_journey, container, false)
        setReferences(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // handler only runs while the lateinit views are valid.
        viewModel.checklistData.observe(viewLifecycleOwner) {
            onTaskDetailsReceived(it)
        }

    }

    /**
     * Rebuilds the whole tracker from one state; the views keep nothing from earlier emissions
     * except what gets overwritten here.
     */
    private fun onTaskDetailsReceived(taskInfo:ChecklistViewModelState){
        when{
            (taskInfo.taskDetails.isNullOrEmpty()||taskInfo.badgeDetails.isNullOrEmpty()) -> {
                // Either list being null or empty hides the tracker, which also keeps the later
                // badgeDetails[0] and taskDetails.size reads from failing.
                checklistLinearLayout.visibility = View.GONE
            }
            else -> {
                // A missing taskDaysIn prints as 0, but the let below then skips the highlight
                // entirely.
                val progressHeader = getString(R.string.checklist_progress_body,taskInfo?.memberStatus?.taskDaysIn?:0)
                val stylizedDaysInHeader = SpannableStringBuilder(progressHeader)
                // Highlights the day count at its fixed position in the header text
                taskInfo.memberStatus?.taskDaysIn?.let { taskDays ->
                    val color = Color.parseColor("#E31C37")
                    // The styled span width follows the digit count: 7 covers 146..147, and 12
                    // covers 146..148.
                    if(taskDays < 10){
                        stylizedDaysInHeader.setSpan(ForegroundColorSpan(color),146,147,SPAN_INCLUSIVE_EXCLUSIVE)
                        stylizedDaysInHeader.setSpan(RelativeSizeSpan(1.35f),146,147,SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    else{
                        stylizedDaysInHeader.setSpan(ForegroundColorSpan(color),146,148,SPAN_INCLUSIVE_EXCLUSIVE)
                        stylizedDaysInHeader.setSpan(RelativeSizeSpan(1.35f),146,148,SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }

                // The count text uses currentCheckIn and maxCheckIn of the first badge only.
                val checklistProgressText =
                    getString(R.string.checklist_progress_goal, taskInfo.badgeDetails!![0].currentCheckIn, taskInfo.badgeDetails!![0].maxCheckIn)
                val stylizedChecklistProgressText =
                    SpannableStringBuilder(checklistProgressText)

                val color = Color.parseColor("#E31C37")

                // Only the first character of the formatted count text is coloured and enlarged.
                stylizedChecklistProgressText.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    1,
                    SPAN_INCLUSIVE_EXCLUSIVE
                )
                stylizedChecklistProgressText.setSpan(
                    RelativeSizeSpan(1.35f),
                    0,
                    1,
                    SPAN_INCLUSIVE_EXCLUSIVE
                )
                // An earned badge shows its remote image if one is given and the bundled drawable
                // otherwise. An unearned badge gets a grey drawable: maxCheckIn of 3 selects the
                // three-set one, and any other value selects the four-set one.
                if(taskInfo.badgeDetails!![0].earnedBefore == true)
                {
                    if( taskInfo.badgeDetails!![0].image.isNullOrEmpty())
                        progressBadgeImage.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.set_four_success, null))
                    else
                        Picasso.get().load(taskInfo.badgeDetails!![0].image).into(progressBadgeImage)
                }
                else{
                    if(taskInfo.badgeDetails!![0].maxCheckIn == 3)    progressBadgeImage.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.setthreesuccess_reward_grey, null))
                    else     progressBadgeImage.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.setfoursuccess_reward_grey, null))
                }

                progressHeaderBody.text = stylizedDaysInHeader
                tasksCompleted.text = stylizedChecklistProgressText
                checklistLinearLayout.visibility = View.VISIBLE
                // The cast requires the RecyclerView's parent to be a FrameLayout; any other
                // parent throws ClassCastException.
                val currentParams =
                    checklistRecyclerView.layoutParams as FrameLayout.LayoutParams
                // The height is fixed at 65.px per task, so 4 tasks give 4 × 65.px.
                currentParams.height = 65.px * taskInfo.taskDetails!!.size
                checklistRecyclerView.layoutParams = currentParams
                // A new layout manager and adapter replace the previous ones on every emission.
                checklistRecyclerView.layoutManager = LinearLayoutManager(context)
                checklistRecyclerView.adapter =
                    TaskListAdapter(requireContext(), taskInfo.taskDetails, sharedViewModel)

                // Progress is a truncated percentage: 2 of 4 check-ins gives 0.5, which becomes
                // 50, and 1 of 3 gives 33.
                if(taskInfo.badgeDetails!![0].currentCheckIn > 0)
                {
                    val progressValue =
                        taskInfo.badgeDetails!![0].currentCheckIn.toDouble()/taskInfo.badgeDetails!![0].maxCheckIn
                    checklistProgressBar.progress = (progressValue * 100).toInt()
                }
                else{
                    checklistProgressBar.progress = 0
                }
            }
        }
    }
    /**
     * All six ids must be present in fragment_thirty_day_journey, since every other method uses
     * these fields without checks.
     */
    private fun setReferences(view: View) {
        checklistProgressBar = view.findViewById(R.id.checklist_progress_bar)
        progressBadgeImage = view.findViewById(R.id.checklist_progress_image)
        tasksCompleted = view.findViewById(R.id.checklist_progress)
        progressHeaderBody = view.findViewById(R.id.progress_body_header)
        checklistRecyclerView = view.findViewById(R.id.checklist_recyclerview)
        checklistLinearLayout = view.findViewById(R.id.journey_progress_tracker_linear_layout)
    }

    companion object {
        const val THIRTY_DAY_JOURNEY_PREFERENCES_KEY = "ThirtyDayJourneyPreferenceKey"
        const val TAG = "ThirtyDayJourneyFragment"
        /**
         * Builds the fragment with an empty argument bundle.
         */
        fun newInstance() = ThirtyDayJourneyFragment().apply { arguments = Bundle() }
    }
}
