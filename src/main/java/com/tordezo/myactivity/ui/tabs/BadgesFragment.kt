package com.tordezo.myactivity.ui.tabs

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.tordezo.AbstractVasaFragment
import com.tordezo.SharedViewModel
import com.tordezo.adapter.BadgeListAdapter
import com.tordezo.contract.BadgeSelection
import com.tordezo.model.BadgeSections
import com.tordezo.model.Badges
import com.tordezo.myactivity.databinding.FragmentBadgesBinding
import com.tordezo.myactivity.ui.activitiy.BadgeDetailsActivity
import com.tordezo.myactivity.ui.activitiy.RulesAndFaqsActivity
import com.tordezo.myactivity.viewmodel.tabs.BadgesViewModel
import com.tordezo.pac.members.PACMemberBadgeRequest
import com.tordezo.pac.models.locations.RulesAndFaqs
import com.tordezo.tracking.LINK_IN_BODY
import com.tordezo.tracking.LINK_MY_ZONE
import com.tordezo.ui.DatePickerMonthYearFragment
import com.tordezo.util.AnimationCondition
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.tordezo.core.R as CoreR

/**
 * Badges tab of My Activity: the badge closest to completion, the other almost-earned badges,
 * this month's badges and the studio, fitness classes and general sections, each of which folds
 * away under its header. The month button reloads the badges of another month; studio badges stay
 * locked behind an upgrade offer unless the member has a STUDIO membership.
 */
class BadgesFragment : AbstractVasaFragment(), BadgeSelection {

    private val viewModel: BadgesViewModel by viewModel()
    private val sharedViewModel: SharedViewModel by viewModel()
    private var _binding: FragmentBadgesBinding? = null
    private val binding get() = _binding!!
    private lateinit var preferenceManager: SharedPreferences
    private var datePickerView: DialogFragment? = null
    private var rulesAndFaqs: RulesAndFaqs? = null
    private val formatter = DateTimeFormat.forPattern("MM/dd/yy")

    override fun onAttach(context: Context) {
        super.onAttach(context)
        preferenceManager = context.getSharedPreferences(BADGES_PREFERENCES_KEY, Context.MODE_PRIVATE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBadgesBinding.inflate(inflater, container, false)
        binding.datePicker.text = LocalDate.now().toString("MMMM yyyy")
        setListeners()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progressBar.visibility = View.VISIBLE
        binding.badgeSectionLinearLayout.visibility = View.GONE
        viewModel.getBadgeData().observe(viewLifecycleOwner) { state ->
            if (!state.isLoading) {
                onBadgesReceived(state)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        trackPageView(requireActivity(), "My Activity; Badges")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val selectedDate = data?.getStringExtra("selectedDate")
        if (requestCode == DATE_PICKER_REQUEST_CODE && selectedDate != null) {
            val date = LocalDate.parse(selectedDate)
            binding.datePicker.text = date.toString("MMMM yyyy")
            binding.badgeSectionProgressBar.visibility = View.VISIBLE
            // The whole month of the picked date, e.g. 02/01/24 to 02/29/24.
            viewModel.getMemberBadges(
                PACMemberBadgeRequest.toDto(
                    LocalDate(date.dayOfMonth().withMinimumValue()).toString(formatter),
                    LocalDate(date.dayOfMonth().withMaximumValue()).toString(formatter)
                )
            )
        }
    }

    override fun navigateToBadgeDetails(badgeSelected: Badges) {
        val intent = Intent(context, BadgeDetailsActivity::class.java)
        intent.putExtra("main_badge", badgeSelected)
        startActivity(intent)
    }

    private fun onBadgesReceived(state: BadgesViewModel.BadgesViewModelState) {
        // A month reload posts no rules and FAQs, so the ones loaded first are kept.
        state.rulesAndFaqs?.let { rulesAndFaqs = it }
        binding.progressBar.visibility = View.GONE
        binding.badgeSectionProgressBar.visibility = View.GONE
        binding.badgeSectionLinearLayout.visibility = View.VISIBLE
        val animate = AnimationCondition(preferenceManager).canAnimate()

        setMainBadge(state.mainBadge)
        setBadgeList(binding.badgeAlmostThereBadges, state.almostThereBadges, animate, BadgeSections.NONE)
        setBadgeList(binding.thisMonthBadgesRecyclerView, state.thisMonthBadges, animate, BadgeSections.THIS_MONTH_SECTION)
        binding.noBadgesFoundThisMonth.visibility =
            if (state.thisMonthBadges.isEmpty()) View.VISIBLE else View.GONE
        setBadgeList(binding.studioBadgeLayout.studioBadgesRecyclerView, state.studioBadges, animate, BadgeSections.STUDIO)
        setBadgeList(binding.fitnessBadgeLayout.fitnessBadgesRecyclerView, state.fitnessBadges, animate, BadgeSections.FITNESS_CLASSES)
        setBadgeList(binding.generalBadgeLayout.generalBadgesRecyclerView, state.generalBadges, animate, BadgeSections.GENERAL)

        // Studio badges are earned in studio classes, which only a STUDIO membership includes.
        val hasStudio = viewModel.getStateData().membershipType.contains("STUDIO", true)
        binding.studioBadgeLayout.studioLockedLayerLinearLayout.visibility =
            if (hasStudio) View.GONE else View.VISIBLE
        binding.studioBadgeLayout.studioBackgroundLayer.visibility =
            if (hasStudio) View.GONE else View.VISIBLE
        binding.fitnessBadgeLayout.fitnessLockedLayerLinearLayout.visibility = View.GONE
        binding.fitnessBadgeLayout.fitnessBackgroundLayer.visibility = View.GONE
        binding.generalBadgeLayout.generalLockedLayerLinearLayout.visibility = View.GONE
        binding.generalBadgeLayout.generalBackgroundLayer.visibility = View.GONE

        createDatePicker(state.calendarStartDate)
    }

    /**
     * The default badge (id 0) means none is at 70 % or more, and hides the card.
     */
    private fun setMainBadge(mainBadge: Badges) {
        with(binding.mainBadge) {
            if (mainBadge.badgeId == 0.0) {
                root.visibility = View.GONE
                binding.encouragementHeader.visibility = View.GONE
                return
            }
            root.visibility = View.VISIBLE
            binding.encouragementHeader.visibility = View.VISIBLE
            progressHeader.text = mainBadge.header
            description.text = mainBadge.shortDescription
            numberCheckIns.text = getString(
                CoreR.string.progress_check_ins,
                mainBadge.currentCheckIn.toString(),
                mainBadge.maxCheckIn.toString()
            )
            // Scaled by 1000 like the badge rows, so 3 of 5 check-ins is 3000 of 5000.
            progressBarBadge.max = mainBadge.maxCheckIn * 1000
            progressBarBadge.progress = mainBadge.currentCheckIn * 1000
            if (!mainBadge.image.isNullOrBlank() && mainBadge.image?.contains(".svg", true) != true) {
                Picasso.get().load(mainBadge.image).into(trophyImage)
            } else {
                trophyImage.setImageResource(CoreR.drawable.trophy_ic_red_scale)
            }
            trophyDescriptionLinearLayout.setOnClickListener { navigateToBadgeDetails(mainBadge) }
        }
    }

    private fun setBadgeList(
        recyclerView: RecyclerView,
        badges: List<Badges>,
        animate: Boolean,
        section: BadgeSections
    ) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = BadgeListAdapter(requireContext(), this, badges, animate, section)
    }

    private fun createDatePicker(calendarStartDate: String) {
        // The picker wants its earliest month as e.g. "March 05, 2021"; an unreadable first badge
        // date leaves it without a lower bound.
        val minDate = try {
            DateTime.parse(calendarStartDate).toString("MMMM dd, yyyy")
        } catch (e: Exception) {
            null
        }
        datePickerView = DatePickerMonthYearFragment.newInstance(minDate, true).also {
            it.setTargetFragment(this, DATE_PICKER_REQUEST_CODE)
        }
    }

    private fun setListeners() {
        binding.datePicker.setOnClickListener {
            val picker = datePickerView
            val fragManager = parentFragmentManager
            if (picker != null && !picker.isAdded) picker.show(fragManager, "DatePickerFragment")
        }
        binding.rulesAndFaqsButton.setOnClickListener {
            // The "Rules" and "Faqs" extra keys are the ones RulesAndFaqsActivity reads.
            val intent = Intent(context, RulesAndFaqsActivity::class.java).apply {
                putExtra("Rules", rulesAndFaqs?.text)
                putParcelableArrayListExtra("Faqs", rulesAndFaqs?.faqs)
            }
            startActivity(intent)
        }
        binding.downloadInbodyButton.setOnClickListener { openStore(LINK_IN_BODY) }
        binding.downloadMyzoneButton.setOnClickListener { openStore(LINK_MY_ZONE) }

        // Destination 11 opens the membership plan purchase.
        binding.studioBadgeLayout.studioUpgradeMembership.setOnClickListener {
            sharedViewModel.setNavigationDestination(11)
        }
        binding.fitnessBadgeLayout.fitnessUpgradeMembership.setOnClickListener {
            sharedViewModel.setNavigationDestination(11)
        }
        binding.generalBadgeLayout.generalUpgradeMembership.setOnClickListener {
            sharedViewModel.setNavigationDestination(11)
        }

        binding.studioSectionHeader.setOnClickListener {
            toggleSection(binding.studioBadgeLayout.studioBadgesRecyclerViewConstraintLayout, binding.studioDropDownArrow)
        }
        binding.fitnessSectionHeader.setOnClickListener {
            toggleSection(binding.fitnessBadgeLayout.fitnessBadgesRecyclerViewConstraintLayout, binding.fitnessDropDownArrow)
        }
        binding.generalSectionHeader.setOnClickListener {
            toggleSection(binding.generalBadgeLayout.generalBadgesRecyclerViewConstraintLayout, binding.generalDropDownArrow)
        }
    }

    /**
     * An open section fades out and is removed from the layout when the fade ends; a closed one
     * comes back at once. The arrow points down while the section is open.
     */
    private fun toggleSection(layout: ConstraintLayout, arrow: ImageView) {
        if (layout.visibility == View.VISIBLE) {
            val collapse = AlphaAnimation(1f, 0f)
            collapse.duration = SECTION_ANIMATION_DURATION
            collapse.setAnimationListener(ExpandOrCollapseAnimationListener(layout, null))
            layout.startAnimation(collapse)
            arrow.rotation = 180f
        } else {
            layout.visibility = View.VISIBLE
            val expand = AlphaAnimation(0f, 1f)
            expand.duration = SECTION_ANIMATION_DURATION
            layout.startAnimation(expand)
            arrow.rotation = 0f
        }
    }

    private fun openStore(appName: String) {
        trackPageView(requireActivity(), appName)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=$appName&c=apps")))
    }

    companion object {
        const val TAG = "BadgesFragment"
        private const val DATE_PICKER_REQUEST_CODE = 15
        private const val SECTION_ANIMATION_DURATION = 300L
        const val BADGES_PREFERENCES_KEY = "tordezo.myactivity.preferrences"
    }
}
