/*
 * Shows one schedule entry (a group class, a premium class or a personal-training appointment) and
 * lets the member book, join a waitlist, cancel, reschedule, get directions or add it to the
 * device calendar. The arguments supply a ScheduleCardInfo plus image and video URLs. Once the
 * user state arrives, the fragment either fills the screen straight from the card, or first asks
 * the view model for live schedule data and fills the screen when that LiveData stops loading.
 * Button taps go to the view model, and its booking and deletion results come back through
 * observers that switch button visibility, adjust the slot label and set an activity result
 * carrying the card. A shared pager list holds image drawables and video player entries;
 * setViewPager builds it, and page changes and destruction walk it to pause or release the
 * players.
 */
package com.tordezo.schedule.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.tordezo.AccountType
import com.tordezo.SharedViewModel
import com.tordezo.UserState
import com.tordezo.account.ui.plans.PlansFragment
import com.tordezo.account.ui.plans.ptc.PersonalTrainingConsultationFragment
import com.tordezo.account.ui.plans.purchase.PurchaseActivity
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.extensions.showSnackBar
import com.tordezo.extensions.toTitleCase
import com.tordezo.location.model.LocationInfo
import com.tordezo.pac.classes.PACScheduleRequest
import com.tordezo.pac.members.OpenAppointmentsRequest
import com.tordezo.pac.models.classes.Schedule
import com.tordezo.schedule.R
import com.tordezo.schedule.adapter.ClassDetailsAdapter
import com.tordezo.schedule.adapter.ExoPlayerSelected
import com.tordezo.schedule.model.MediaPlayerImpl
import com.tordezo.schedule.model.ScheduleCardInfo
import com.tordezo.schedule.viewmodel.ClassDetailsViewModel
import com.tordezo.ui.components.CustomTypefaceSpan
import com.tordezo.util.MembershipType

import dagger.hilt.android.AndroidEntryPoint

import java.io.InputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.LocalDateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment also listens to the media pager's page changes so it can pause videos, and it
 * receives full-screen requests from ClassDetailsAdapter through ExoPlayerSelected.
 */
@AndroidEntryPoint
class ClassDetailsFragment : Hilt_ClassDetailsFragment(), ViewPager.OnPageChangeListener, ExoPlayerSelected {

    /**
     * Both view models come from Koin's viewModel delegate. SharedViewModel is used here only to
     * set a navigation destination before the activity finishes after a purchase.
     */
    private val viewModel by viewModel<ClassDetailsViewModel>()
    private val sharedViewModel by viewModel<SharedViewModel>()

    private lateinit var classTitle: TextView
    private lateinit var classTime: TextView
    private lateinit var classDate: TextView
    private lateinit var classLocation: TextView
    private lateinit var classSlots: TextView
    private lateinit var classDuration: TextView
    private lateinit var classIsWalkIn: TextView
    private lateinit var classInstructor: TextView
    private lateinit var classInstructorTitle: TextView
    private lateinit var classIntensity: TextView
    private lateinit var classIntensityTitle: TextView
    private lateinit var classMembership: TextView
    private lateinit var classMembershipTitle: TextView
    private lateinit var classSlotsTitle: TextView
    private lateinit var classDescription: TextView
    private lateinit var upgradeMembershipDescription: TextView
    private lateinit var premium: TextView
    private lateinit var thisClassIsBooked: TextView
    private lateinit var thisClassIsBookedWaitlisted: TextView
    private lateinit var classFullWarning: TextView
    private lateinit var upgradeMembershipButton: MaterialButton
    private lateinit var bookClassesButton: MaterialButton
    private lateinit var cancelClassesButton: MaterialButton
    private lateinit var className: TextView
    private lateinit var linearLayoutCompat: LinearLayout
    /**
     * Layout params of linearLayoutCompat, captured in setReferences. Later code changes
     * bottomMargin (12, 16 or 160) and then assigns the params back to the view so the new margin
     * takes effect.
     */
    private lateinit var param: LinearLayout.LayoutParams
    private lateinit var lineSeparator: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var directionsButton: Button
    private lateinit var addressLabel: TextView
    private lateinit var addToCalendarButton: MaterialButton
    private lateinit var scrollView: ScrollView
    private lateinit var rescheduleButton: MaterialButton
    private lateinit var bundleLayout: LinearLayoutCompat
    private lateinit var classMembershipLayout: LinearLayoutCompat
    private lateinit var classIntensityLayout: LinearLayoutCompat
    private lateinit var classInstructorLayout: LinearLayoutCompat
    private lateinit var premiumLayout: LinearLayoutCompat
    private lateinit var classSlotsLayout: LinearLayoutCompat
    private lateinit var classSlotsLayoutNumbers: LinearLayoutCompat

    /**
     * Filled by the userState observer in onViewCreated. populateFields, the delete observer,
     * rescheduleAppointment and onActivityResult all read it.
     */
    private lateinit var userState: UserState
    /**
     * Card passed in through the arguments. Nearly every decision on the screen branches on its
     * flags, and many reads apply !! to its booleans, so those fields must be non-null for the
     * card being shown.
     */
    private var cardInfo: ScheduleCardInfo? = null
    /**
     * Live class data from scheduleClassData. When it is present, populateFields takes the
     * attendee count from it instead of from the card.
     */
    private var schedule: Schedule? = null
    private var images: ArrayList<String>? = null
    private var videos: ArrayList<String>? = null
    /**
     * Seeded from the bookButtonChecked argument, set by the booking observer and cleared by the
     * delete observer. The calendar button checks it before it books a walk-in class.
     */
    private var isBooked = false
    /**
     * Comes from scheduleClassData. When it is false, rescheduleAppointment shows the warning
     * dialog, and that dialog uses the no-open-appointments text.
     */
    private var canReschedule: Boolean = false
    /**
     * Trainer id from the arguments, sent as text in the open-appointments request and in the
     * reschedule bundle. Because it is a Double, its text has a decimal part: 42.0 becomes "42.0".
     */
    private var trainerId = 0.0
    private lateinit var classVidAndImageViewPager: ViewPager
    private lateinit var classVidAndImageTabLayout: TabLayout
    /**
     * Pager items in display order. Each video is a List of [MediaPlayerImpl, player, URL] and
     * each image is a Drawable; onDestroy and onPageSelected tell the two apart with the Drawable
     * check.
     */
    private var pagerViewList: MutableList<Any> = ArrayList()
    /**
     * Image download coroutine of the latest setViewPager call, kept so that a later call can
     * cancel it.
     */
    private var imagesJob: Job? = null
    /**
     * Last page selected in the media pager, written by onPageSelected.
     */
    private var pageViewPosition = 0
    private lateinit var trainerName: TextView
    private lateinit var durationTitle: TextView
    private lateinit var bundleRequired: TextView
    private lateinit var bundleType: TextView
    /**
     * Result intent reused by booking and cancelling. Both paths set it as the activity result
     * with code 56.
     */
    private var intent: Intent = Intent()
    /**
     * Set when the calendar insert screen is launched. onResume then shows the confirmation,
     * disables the calendar button and clears the flag, so the message appears only once per
     * launch.
     */
    private var isReturningFromExternalApp: Boolean = false
    private lateinit var ptImage: ImageView
    private lateinit var tvCancellationPolicy: TextView
    private lateinit var llCancellationPolicy: LinearLayout

    /**
     * Fonts for the cancellation policy text, loaded by boldSubString on first use and cached in
     * these fields.
     */
    private var boldFont: Typeface? = null
    private var lightFont: Typeface? = null


    companion object {

        /**
         * Packs the card, the media URLs, the booked flag and the trainer id under the keys that
         * onCreate reads back. The keys here and in onCreate must stay in sync.
         */
        fun newInstance(
            cardInfo: ScheduleCardInfo?,
            images: ArrayList<String>,
            videos: ArrayList<String>,
            isBooked: Boolean,
            trainerId: Double
        ): ClassDetailsFragment {
            val args = Bundle()
            val fragment = ClassDetailsFragment()
            args.putDouble(TRAINER_ID, trainerId)
            args.putParcelable("class_detail", cardInfo)
            args.putStringArrayList("images", images)
            args.putStringArrayList("videos", videos)
            args.putBoolean("bookButtonChecked", isBooked)
            fragment.arguments = args
            return fragment
        }
        /**
         * Argument key for the trainer id, written by newInstance and read by onCreate.
         */
        const val TRAINER_ID = "trainer_id"

        const val FROM_PAGE = "from_page"

        const val TAG = "ClassDetailsFragment"

        /**
         * Request code for the station booking screen, matched in onActivityResult.
         */
        const val BOOK_STATION = 66
    }

    /**
     * Registers a scheduleClassData observer. While the data is loading only the progress bar
     * shows. Once loaded, the observer stores the schedule and the reschedule flag and redraws
     * either the class layout or the PT layout.
     */
    override fun onResume() {
        super.onResume()

        viewModel.scheduleClassData.observe(viewLifecycleOwner) {
            if (!it.isLoading) {
                progressBar.visibility = View.GONE
                scrollView.visibility = View.VISIBLE
                schedule = it.classes
                canReschedule = it.canReschedule
                if (cardInfo?.isKidCare != "isPT") {
                    populateFields()
                } else {
                    setupPT()
                }
            } else {
                progressBar.visibility = View.VISIBLE
            }
        }

        // The member is back from the calendar app launched by the calendar button. The button
        // stays disabled afterwards, so the event is not offered again on this screen.
        if (isReturningFromExternalApp) {
            showSnackBar("Class added to calender successfully", 1)
            addToCalendarButton.isEnabled = false
            isReturningFromExternalApp = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read only when the bundle is not Bundle.EMPTY. Otherwise every field
        // keeps its default, such as a null card and empty-less null media lists.
        getArgumentsSafely().let { bundle ->
            if (bundle != Bundle.EMPTY) {
                trainerId = bundle.getDouble(TRAINER_ID)
                cardInfo = bundle.getParcelable("class_detail")
                images = bundle.getStringArrayList("images")
                videos = bundle.getStringArrayList("videos")
                isBooked = bundle.getBoolean("bookButtonChecked")
            }
        }


    }

    /**
     * Inflates the layout and binds every view field before onViewCreated, where the observers
     * start using those fields.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_class_details, container, false)
        setReferences(view)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All setup waits for the user state, because populateFields and the booking branches read
        // the membership and account type. Each emission rebuilds the media pager for non-PT cards
        // and registers the result observers.
        viewModel.userState.observe(viewLifecycleOwner) {
            userState = it
            if (cardInfo?.isKidCare != "isPT") {
                setViewPager()
            }

            observeScheduleSuccess()
            observeDeleteSchedule()
            observeSystemError()

            // Premium non-PT classes show a spinner and fetch that day's schedule, with start and
            // end both set to the start date as MM/dd/yyyy. The scheduleClassData observer then
            // fills the screen, which is why the early return skips populateFields here.
            if (cardInfo?.isPremium == true) {
                if (cardInfo?.isKidCare != "isPT") {
                    scrollView.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                    val ld = LocalDateTime(cardInfo?.startDate).toString("MM/dd/yyyy")
                    val request = PACScheduleRequest(-1, ld, ld)
                    viewModel.loadScheduleClasses(cardInfo?.clubAt ?: "", cardInfo?.classId, request)
                    return@observe
                }
            }

            // PT appointments request open GROUPPTP appointments for the trainer from the start
            // date to two weeks later, and setupPT runs when the data arrives. Every other card is
            // filled at once from the card alone.
            if (cardInfo?.isKidCare == "isPT") {
                scrollView.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                val dt = LocalDateTime(cardInfo?.startDate).plusWeeks(2).toString()
                val dtf = org.threeten.bp.format.DateTimeFormatter.ofPattern("")
                val request = OpenAppointmentsRequest(
                    cardInfo?.clubAt, trainerId.toString(),
                    cardInfo?.startDate?.let { startDate -> String.format(startDate, dtf) }, String.format(dt, dtf),
                    appointmentType = "GROUPPTP")
                viewModel.loadScheduleClasses(cardInfo?.clubAt ?: "", cardInfo?.classId, null, request)
            } else {
                populateFields()
            }

        }

        // Same loading and loaded handling as in onResume; populateFields or setupPT runs again
        // for each loaded value.
        viewModel.scheduleClassData.observe(viewLifecycleOwner) {
            if (!it.isLoading) {
                progressBar.visibility = View.GONE
                scrollView.visibility = View.VISIBLE
                schedule = it.classes
                canReschedule = it.canReschedule
                if (cardInfo?.isKidCare != "isPT") {
                    populateFields()
                } else {
                    setupPT()
                }
            } else {
                progressBar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Releases every video player in the pager list; images need no cleanup. Each non-Drawable
     * entry must keep the shape that setViewPager builds, a List with the player first, or the
     * casts throw.
     */
    override fun onDestroy() {
        super.onDestroy()
        pagerViewList.forEach {
            if (it !is Drawable) {
                (it as List<*>)[0].let { firstItem ->
                    val mediaPlayer = firstItem as MediaPlayerImpl
                    mediaPlayer.releasePlayer()
                }
            }
        }

    }

    /**
     * Handles the booking result of addClass once it stops loading. On success it swaps the book
     * button for the cancel and calendar buttons, raises the displayed slot count for group
     * fitness classes, shows a snackbar or a dialog, and returns the card to the caller with
     * result code 56. On failure it shows a snackbar, or an alert with the server's message.
     */
    private fun observeScheduleSuccess() {
        viewModel.scheduleSuccessData.observe(viewLifecycleOwner) {

            if (!it.isLoading) {
                if (it.done) {

                    bookClassesButton.visibility = View.GONE
                    cancelClassesButton.visibility = View.VISIBLE
                    addToCalendarButton.visibility = View.VISIBLE
                    thisClassIsBooked.text = getString(R.string.you_booked_this_class)
                    isBooked = true

                    if (cardInfo?.groupFitnessClass == true) {
                        thisClassIsBooked.visibility = View.VISIBLE

                        // The count is read back from the first space-separated token of the slot
                        // label and raised by one, so a label starting with 7 becomes 8 over the
                        // same maximum. The label must start with a number, or toInt throws.
                        val slots = classSlots.text.split(' ')[0].toInt() + 1
                        classSlots.text = getString(R.string.set_spots, slots, cardInfo?.maxSpots)

                        if (slots == cardInfo?.maxSpots?.plus(1)) {
                            classSlots.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsErrorRed))
                        }
                    } else {
                        if (cardInfo?.isPremium!! || cardInfo?.isWaitlisted == true) {
                            cancelClassesButton.text = getString(R.string.cancel_class)
                        } else {
                            cancelClassesButton.text = getString(R.string.remove_from_schedule_button)
                        }

                    }
                    param.bottomMargin = 12
                    linearLayoutCompat.layoutParams = param

                    // A blank message gets the generic snackbar. Otherwise a title containing
                    // "waitlist" in any case opens the waitlist dialog, and any other title opens
                    // the class dialog.
                    if (it.successMessage.isBlank()) {
                        showSnackBar(getString(R.string.success_booking))
                    } else {
                        if (it.successTitle.contains("waitlist", true)) {
                            showSuccessDialog(null, it.successTitle.uppercase(Locale.ROOT), it.successMessage)
                        } else {
                            showClassSuccessDialog(null, it.successTitle.uppercase(Locale.ROOT), it.successMessage)
                        }
                    }

                    // Replaces the incoming class_detail extra with class_booked, so the caller
                    // receives the card marked as booked.
                    intent.removeExtra("class_detail")
                    intent.putExtra("class_booked", cardInfo)
                    requireActivity().setResult(56, intent)
                } else {
                    if (it.errorMessage.isBlank()) {
                        showSnackBar(getString(R.string.failure_booking))
                    } else {
                        showCustomAlertDialog(
                            getString(R.string.header_title),
                            false,
                            it.errorMessage,
                            "",
                            "",
                            getString(R.string.dismiss)
                        )
                    }
                }

                // Runs on success and on failure alike. The book button, disabled when tapped, can
                // then be pressed again, and the loading dialog closes.
                bookClassesButton.isEnabled = true
                hideLoadingDialog()

            }

        }
    }

    /**
     * Handles the result of deleteClass. On success it restores the book button for group fitness
     * classes and lowers their slot count by one, hides the cancel button and the booked banner,
     * resets isBooked, and sends a fresh intent carrying class_deleted under result code 56.
     */
    private fun observeDeleteSchedule() {
        viewModel.deleteScheduleData.observe(viewLifecycleOwner) {
            if (!it.isLoading) {

                if (it.success) {
                    if (cardInfo?.groupFitnessClass == true) {
                        bookClassesButton.visibility = View.VISIBLE
                        addToCalendarButton.visibility = View.GONE
                        val slots = classSlots.text.split(' ')[0].toInt() - 1
                        classSlots.text = getString(R.string.set_spots, slots, cardInfo?.maxSpots)
                        showSnackBar(getString(R.string.success_cancel))
                    } else {
                        // Other cards keep a calendar button unless the membership type is BASIC.
                        if (userState.membershipType != "BASIC") {
                            addToCalendarButton.visibility = View.VISIBLE
                            addToCalendarButton.text = getString(R.string.add_to_calendar)
                        }
                    }
                    cancelClassesButton.visibility = View.GONE

                    param.bottomMargin = 160
                    linearLayoutCompat.layoutParams = param
                    thisClassIsBooked.visibility = View.GONE
                    isBooked = false

                    // A new Intent drops any class_booked extra left from an earlier booking on
                    // this screen.
                    intent = Intent()
                    intent.putExtra("class_deleted", cardInfo)
                    activity?.setResult(56, intent)
                } else {
                    showSnackBar(getString(R.string.failure_cancel))
                }

                // Re-enables both buttons on success and failure, whichever of them the popup path
                // left disabled.
                cancelClassesButton.isEnabled = true
                addToCalendarButton.isEnabled = true
                hideLoadingDialog()
            }
        }
    }

    /**
     * A system error closes the whole activity once its dialog is acknowledged.
     */
    private fun observeSystemError() {
        viewModel.systemErrorData.observe(viewLifecycleOwner) {
            if (it.showSystemErrorDialog) {
                showSystemErrorDialog {
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Only these branches act. A Prospect who completes a purchase is sent to navigation
     * destination 1 and the activity closes. A failed purchase is only logged. Backing out of
     * station booking leaves the book button disabled, while completing it closes the activity.
     * Every result still goes on to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 13 is the membership purchase, BOOK_STATION the station booking screen.
        if ((userState.accountTypeIs(AccountType.Prospect)) && resultCode == Activity.RESULT_OK && requestCode == PlansFragment.PURCHASE_REQUEST_CODE) {
            sharedViewModel.setNavigationDestination(1)
            requireActivity().finish()
        } else if (resultCode != Activity.RESULT_OK && requestCode == PlansFragment.PURCHASE_REQUEST_CODE) {
            Log.d("ClassDetailsFragment ", "PURCHASE_REQUEST_CODE failed")
        } else if (resultCode != Activity.RESULT_OK && requestCode == BOOK_STATION) {
            bookClassesButton.isEnabled = false
        } else if(resultCode == Activity.RESULT_OK && requestCode == BOOK_STATION) {
            requireActivity().finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Builds the pager items: one player per video, each started at once, then the images
     * downloaded in order. If nothing loads, the stock image is shown. A single item hides the tab
     * dots, and two or more items link the tabs to the pager. The listener and adapter are
     * attached only after every download has finished.
     */
    private fun setViewPager() {
        // The players of an earlier call are released before their list is replaced.
        pagerViewList.forEach { ((it as? List<*>)?.get(0) as? MediaPlayerImpl)?.releasePlayer() }
        classVidAndImageViewPager.visibility = View.VISIBLE
        pagerViewList = mutableListOf()

        // Videos are added first, so they come before the images in the pager.
        videos?.forEach {
            val newMediaPlayer = MediaPlayerImpl()
            val player = newMediaPlayer.getPlayerImpl(requireContext())
            newMediaPlayer.play(it)
            pagerViewList.add(listOf(newMediaPlayer, player, it))
        }

        // Images are downloaded off the main thread, where Android refuses network calls, and the
        // pager is set up once they are in. A later call cancels the download of an earlier one.
        imagesJob?.cancel()
        imagesJob = viewLifecycleOwner.lifecycleScope.launch {
            images?.forEach {
                val fromURL = withContext(Dispatchers.IO) { loadImageFromWebOperations(it) }
                // A failed download returns null and is skipped, so the pager can have fewer pages
                // than there are URLs.
                if (fromURL != null) {
                    pagerViewList.add(fromURL)
                }
            }
            if (pagerViewList.isEmpty()) {
                classVidAndImageTabLayout.visibility = View.GONE
                pagerViewList.add(ContextCompat.getDrawable(requireContext(), R.drawable.stock_vasa_image)!!)

            } else if (pagerViewList.size == 1) {
                classVidAndImageTabLayout.visibility = View.GONE
            } else {
                classVidAndImageTabLayout.setupWithViewPager(classVidAndImageViewPager, true)
                classVidAndImageTabLayout.setBackgroundColor(Color.TRANSPARENT)
            }

            classVidAndImageViewPager.addOnPageChangeListener(this@ClassDetailsFragment)
            classVidAndImageViewPager.adapter = ClassDetailsAdapter(requireContext(), pagerViewList, this@ClassDetailsFragment)
        }

    }

    /**
     * Opens the URL's content stream and decodes it into a Drawable. Any exception, including one
     * from a null or malformed URL or a non-stream content, yields null. setViewPager calls it on
     * Dispatchers.IO.
     */
    private fun loadImageFromWebOperations(url: String?): Drawable? {
        return try {
            val inputStream = URL(url).content as InputStream
            Drawable.createFromStream(inputStream, url)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Shows the gym's address and wires every button listener for that gym. A null gym leaves the
     * address label unchanged but still wires the listeners.
     */
    private fun setUpAddressUI(gymInfo: LocationInfo?) {
        directionsButton.isEnabled = true
        gymInfo?.let {
            addressLabel.text = it.address
        }
        addListeners(gymInfo)
    }


    /**
     * Fills the class layout from the card, the optional live schedule and the user state. The
     * sections are decided in this order: header text, slot label, walk-in or booking text,
     * premium badge, waitlist text, cancellation policy, book or upgrade buttons, instructor,
     * intensity, membership requirement, then one booking-state branch that sets the buttons and
     * the bottom margin, and finally the calendar button by date.
     */
    private fun populateFields() {

        val ld = LocalDateTime(cardInfo?.startDate).toString("EEEE, MMM dd")
        // Account types that are left out of the two premium branches below, which hide or limit
        // booking.
        val canBookStati = listOf(AccountType.Comp, AccountType.Corp, AccountType.Employee)

        // The address and all button listeners are set up only when the card has a club id.
        if (!cardInfo?.clubAt.isNullOrBlank()) {
            setUpAddressUI(viewModel.getGymDetailsByGymId(cardInfo!!.clubAt))
        }
        classTitle.text = cardInfo?.classType
        className.text = cardInfo?.appointmentTitle
        classTime.text = cardInfo?.dailyTaskTime
        classDate.text = ld
        classLocation.text = cardInfo?.locationLabel
        classDuration.text = getString(R.string.set_duration, cardInfo?.classDuration)
        bookClassesButton.isEnabled = true
        upgradeMembershipDescription.visibility = View.GONE
        lineSeparator.visibility = View.GONE

        // Classes that need booking, premium classes and group fitness classes show filled spots:
        // the live attendee count once the schedule has loaded, availableSpots otherwise. Other
        // classes show only the maximum, as available spots.
        if (cardInfo?.allowMemberScheduling == true || cardInfo?.isPremium == true || cardInfo?.groupFitnessClass == true) {
            classSlotsTitle.text = getString(R.string.filled_slots)
            if (schedule != null) classSlots.text =
                getString(R.string.set_spots, schedule?.attendeeCount, cardInfo?.maxSpots) else
                classSlots.text = getString(R.string.set_spots, cardInfo?.availableSpots, cardInfo?.maxSpots)
        } else {
            classSlotsTitle.text = getString(R.string.available_slots)
            classSlots.text = getString(R.string.set_available_slots, cardInfo?.maxSpots)
        }

        // Walk-in classes can be added to the calendar without booking, except on a BASIC
        // membership.
        if (cardInfo?.allowMemberScheduling == true) {
            classIsWalkIn.text = getString(R.string.this_class_requires_booking)
        } else {
            classIsWalkIn.text = getString(R.string.is_walk_in)
            if (userState.membershipType != "BASIC") {
                addToCalendarButton.visibility = View.VISIBLE
                addToCalendarButton.text = getString(R.string.add_to_calendar)
            }
        }

        // Premium replaces the walk-in or booking text set just above.
        if (cardInfo?.isPremium == true) {
            classIsWalkIn.text = getString(R.string.is_premium)
            premium.text = getString(R.string.premium)
            premium.visibility = View.VISIBLE
        } else {
            premium.visibility = View.GONE
        }

        // The waitlist line becomes visible only for a position above zero, although its text is
        // set for any waitlisted card.
        if (cardInfo?.isWaitlisted == true) {
            if (cardInfo?.waitListPosition ?: 0 > 0) {
                thisClassIsBookedWaitlisted.visibility = View.VISIBLE
            }
            thisClassIsBookedWaitlisted.text =
                "You’re #" + cardInfo?.waitListPosition.toString() + " on the waitlist"
        }
        // The policy box appears only for premium cards whose waitlist size is above zero.
        if (cardInfo?.isPremium == true && cardInfo?.waitlistSize!! > 0) {
            llCancellationPolicy.visibility = View.VISIBLE
            tvCancellationPolicy.text = boldSubString(
                " If you are unable to attend class, please cancel your reservation at least 12 hours in advance of the class start time. ",
                "Your first no show of the month will incur a $3 fee, and any others within the same calendar month will incur a $10 fee per class. All late cancellations will incur a $3 fee each.")
        } else {
            llCancellationPolicy.visibility = View.GONE
        }

        // Without a book button, the upgrade prompt shows only for BASIC members who lack the
        // required bundles. Its text depends first on premium, then on the class type matched by
        // the contains check, and otherwise uses the fitness text.
        if (cardInfo?.bookButton == true) {
            upgradeMembershipButton.visibility = View.GONE
            bookClassesButton.visibility = View.VISIBLE
        } else {
            bookClassesButton.visibility = View.GONE
            if (cardInfo?.hasRequiredBundles == true) {
                lineSeparator.visibility = View.GONE
                upgradeMembershipDescription.visibility = View.GONE
            } else if (cardInfo?.hasRequiredBundles == false && userState.membershipType.equals(
                    MembershipType.Basic.toString(),
                    true
                )
            ) {
                lineSeparator.visibility = View.VISIBLE
                upgradeMembershipDescription.visibility = View.VISIBLE
                upgradeMembershipButton.visibility = View.VISIBLE
            }
            upgradeMembershipDescription.text = when {
                cardInfo?.isPremium == true -> getString(R.string.upgrade_membership_description_studio)
                cardInfo?.classType?.contains("vasa 101", true) == true -> getString(R.string.upgrade_membership_description_vasa101)
                else -> getString(R.string.upgrade_membership_description_fitness)
            }
        }

        // The label is split on ": " and the second part is shown, so a label of the form "X: Y"
        // shows Y. The label must contain that separator.
        if (!cardInfo?.instructorOrRegisteredKidsLabel.isNullOrBlank()) {
            classInstructorTitle.visibility = View.VISIBLE
            classInstructor.visibility = View.VISIBLE
            classInstructorTitle.text = getString(R.string.instructor)
            classInstructor.text = cardInfo?.instructorOrRegisteredKidsLabel!!.split(": ")[1]
        } else {
            classInstructorTitle.visibility = View.GONE
            classInstructor.visibility = View.GONE
        }

        if (!cardInfo?.intensity.isNullOrBlank()) {
            classIntensityTitle.visibility = View.VISIBLE
            classIntensity.visibility = View.VISIBLE
            classIntensityTitle.text = getString(R.string.intensity_level)
            classIntensity.text = cardInfo?.intensity?.toTitleCase()
        } else {
            classIntensityTitle.visibility = View.GONE
            classIntensity.visibility = View.GONE
        }

        bundleRequired.visibility = View.GONE
        bundleType.visibility = View.GONE

        classMembershipTitle.text = getString(R.string.membership_required)
        // First match wins: premium, then gym access or an empty class type, then the matched
        // class type with bundles and then without bundles, and otherwise fitness. The case
        // without bundles leaves the membership text untouched and hides the upgrade button.
        when {
            cardInfo?.isPremium!! -> classMembership.text = getString(R.string.vasafit_studio)
            (cardInfo?.appointmentTitle?.uppercase(Locale.ROOT) == "GYM ACCESS") || (cardInfo?.classType?.uppercase(Locale.ROOT) == "") -> classMembership.text =
                getString(R.string.any)
            cardInfo?.classType?.contains("vasa 101", true) == true && cardInfo?.hasRequiredBundles == true -> {
                classMembership.text = getString(R.string.any)
                bundleRequired.visibility = View.VISIBLE
                bundleType.visibility = View.VISIBLE
            }
            cardInfo?.classType?.contains("vasa 101", true) == true && cardInfo?.hasRequiredBundles == false -> {
                upgradeMembershipButton.visibility = View.GONE
            }
            else -> classMembership.text = getString(R.string.fitness)
        }
        classDescription.text = cardInfo?.description

        // Prospects never see the upgrade description, whatever the steps above set.
        if(userState.accountTypeIs(AccountType.Prospect)) {
            upgradeMembershipDescription.visibility = View.GONE
            lineSeparator.visibility = View.GONE
        }

        when {
            // Booking-state branches, tested in order so that the first match wins. Booked,
            // waitlisted or cancellable cards get the cancel and calendar buttons and a bottom
            // margin of 12. The banner shows for a booking but not for a waitlist spot.
            cardInfo?.classBooked == true || cardInfo?.isWaitlisted == true || cardInfo?.cancelButton == true -> {
                classFullWarning.visibility = View.GONE
                bookClassesButton.visibility = View.GONE
                cancelClassesButton.visibility = View.VISIBLE
                if (cardInfo?.groupFitnessClass == true || cardInfo?.isPremium!!) {
                    cancelClassesButton.text = getString(R.string.cancel_class)
                    thisClassIsBooked.text = getString(R.string.you_booked_this_class)
                    if (cardInfo?.isWaitlisted == true) {
                        thisClassIsBooked.visibility = View.GONE
                    } else {
                        thisClassIsBooked.visibility = View.VISIBLE
                    }
                } else if (!cardInfo?.allowMemberScheduling!!) {
                    cancelClassesButton.text = getString(R.string.remove_from_schedule_button)
                }
                addToCalendarButton.visibility = View.VISIBLE
                addToCalendarButton.text = getString(R.string.add_to_calendar)
                param.bottomMargin = 12
            }

            // A bookable card that is not booked. When availableSpots equals maxSpots, the class
            // shows as full unless it allows a waitlist. When a waitlist is allowed, the button
            // reads "join waitlist" whether or not the class is full.
            cardInfo?.classBooked == false && cardInfo?.isWaitlisted == false && bookClassesButton.visibility == View.VISIBLE -> {

                if (cardInfo?.availableSpots == cardInfo?.maxSpots) {
                    if (cardInfo?.canWaitList == true) {
                        classFullWarning.visibility = View.GONE
                    } else {
                        classFullWarning.visibility = View.VISIBLE
                        bookClassesButton.visibility = View.GONE
                    }
                } else {
                    classFullWarning.visibility = View.GONE
                }

                classSlots.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsErrorRed))

                cancelClassesButton.visibility = View.GONE
                addToCalendarButton.visibility = View.GONE
                if (cardInfo?.isPremium!!) {
                    bookClassesButton.text = getString(R.string.book_class)
                } else {
                    bookClassesButton.text = getString(R.string.book_class)
                }
                if (cardInfo?.canWaitList!!) {
                    bookClassesButton.text = "join waitlist"
                }
                param.bottomMargin = 160
            }

            // Remaining non-premium cards change only when full: book button hidden, full warning
            // shown, margin 16.
            !cardInfo?.isPremium!! -> {
                if (cardInfo?.availableSpots == cardInfo?.maxSpots) {
                    bookClassesButton.visibility = View.GONE
                    classFullWarning.visibility = View.VISIBLE
                    param.bottomMargin = 16
                    classSlots.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsErrorRed))
                }
            }

            // Premium cards without a book button or the required bundles, for account types
            // outside canBookStati, never show the book button or the full warning.
            cardInfo?.isPremium!! && !cardInfo?.bookButton!! && !cardInfo?.hasRequiredBundles!! && !canBookStati.contains(
                userState.accountType
            ) -> {
                bookClassesButton.visibility = View.GONE
                classFullWarning.visibility = View.GONE

                if (cardInfo?.availableSpots == cardInfo?.maxSpots) {
                    classSlots.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsErrorRed))
                    param.bottomMargin = 16
                }
            }

            // The same premium case with the required bundles; only a full class changes the view.
            cardInfo?.isPremium!! && !cardInfo?.bookButton!! && cardInfo?.hasRequiredBundles!! && !canBookStati.contains(
                userState.accountType
            ) -> {
                if (cardInfo?.availableSpots == cardInfo?.maxSpots) {
                    classFullWarning.visibility = View.VISIBLE
                    bookClassesButton.visibility = View.GONE
                    param.bottomMargin = 16
                    classSlots.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsErrorRed))
                }
            }

            cardInfo?.availableSpots == cardInfo?.maxSpots -> {
                classSlots.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsErrorRed))
                classFullWarning.visibility = View.GONE
                param.bottomMargin = 16
            }

            else -> {
                classSlots.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsPrimaryText))
                classFullWarning.visibility = View.GONE
            }
        }
        // Applies whichever bottom margin the branch above chose.
        linearLayoutCompat.layoutParams = param
        // Classes starting now or earlier lose the calendar button, overriding anything set above;
        // a later start shows it. startDate must parse as an ISO local date-time.
        if (!cardInfo?.startDate.isNullOrBlank()) {
            if (!LocalDateTime.parse(cardInfo?.startDate!!).isAfter(LocalDateTime.now())) {
                addToCalendarButton.visibility = View.GONE
            } else {
                addToCalendarButton.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Builds "Cancelation Policy:" + main + sub as one styled string. The title is gray in the
     * light font, main is gray in the bold font, and sub is red in the default font. If either
     * font fails to load, the three parts are joined without any spans.
     */
    private fun boldSubString(main: String, sub: String): SpannableString {

        val newTitle = "Cancelation Policy:"
        var spannableStringPolicyTitle = SpannableString(newTitle)
        var spannableStringPolicyContent = SpannableString(main)
        var spannableStringSubContent = SpannableString(sub)

        // A font that loads is cached in its field. A null result leaves the field null, so the
        // next call tries to load it again.
        if(boldFont==null){
            boldFont = ResourcesCompat.getFont(requireContext(), R.font.montserrat_semibold)
            if(boldFont==null) {
                return SpannableString.valueOf(TextUtils.concat(spannableStringPolicyTitle, spannableStringPolicyContent, spannableStringSubContent))
            }
        }
        if(lightFont==null){
            lightFont = ResourcesCompat.getFont(requireContext(), R.font.montserrat_medium)
            if(lightFont==null) {
                return SpannableString.valueOf(TextUtils.concat(spannableStringPolicyTitle, spannableStringPolicyContent, spannableStringSubContent))
            }
        }

        spannableStringPolicyTitle.setSpan(ForegroundColorSpan(resources.getColor(R.color.vsMediumGray)), 0, spannableStringPolicyTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringPolicyTitle.setSpan(CustomTypefaceSpan("", lightFont!!), 0, spannableStringPolicyTitle.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        spannableStringPolicyContent.setSpan(ForegroundColorSpan(resources.getColor(R.color.vsMediumGray)), 0, main.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringPolicyContent.setSpan(CustomTypefaceSpan("", boldFont!!), 0, main.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val subContentColor = resources.getColor(R.color.vsRed)
        spannableStringSubContent.setSpan(ForegroundColorSpan(subContentColor), 0, sub.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val  concat = TextUtils.concat(spannableStringPolicyTitle, spannableStringPolicyContent, spannableStringSubContent)
        return SpannableString.valueOf(concat)
    }

    /**
     * Switches the screen to the personal-training layout. The header, time, date, location,
     * calendar, directions and PT image are shown, and every class-only section and booking button
     * is hidden. Rescheduling is offered only when the card has a club id, using the gym looked up
     * for that id.
     */
    private fun setupPT() {

        if (!cardInfo?.clubAt.isNullOrBlank()) {
            val gymInfo = viewModel.getGymDetailsByGymId(cardInfo!!.clubAt)
            setUpAddressUI(gymInfo)

            rescheduleButton.setOnClickListener {
                rescheduleAppointment(gymInfo)
            }
            rescheduleButton.visibility = View.VISIBLE
        }
        className.text = cardInfo?.classType
        className.visibility = View.VISIBLE
        classTime.text = cardInfo?.dailyTaskTime
        classTime.visibility = View.VISIBLE
        classDate.text = LocalDateTime(cardInfo?.startDate).toString("EEEE, MMM dd")
        classDate.visibility = View.VISIBLE
        classLocation.text = cardInfo?.locationLabel
        classLocation.visibility = View.VISIBLE
        addToCalendarButton.visibility = View.VISIBLE
        directionsButton.visibility = View.VISIBLE
        ptImage.visibility = View.VISIBLE


        classVidAndImageViewPager.visibility = View.GONE
        if (!cardInfo?.instructorOrRegisteredKidsLabel.isNullOrBlank()) {
            trainerName.visibility = View.VISIBLE
            // Same ": " split as the instructor label in populateFields.
            trainerName.text = cardInfo?.instructorOrRegisteredKidsLabel!!.split(": ")[1]
        } else {
            trainerName.visibility = View.GONE
        }

        classSlotsLayout.visibility = View.GONE
        classSlotsLayoutNumbers.visibility = View.GONE
        premiumLayout.visibility = View.GONE
        classInstructorLayout.visibility = View.GONE
        classIntensityLayout.visibility = View.GONE
        classMembershipLayout.visibility = View.GONE
        bundleLayout.visibility = View.GONE
        classTitle.visibility = View.GONE
        classFullWarning.visibility = View.GONE
        thisClassIsBooked.visibility = View.GONE
        classDescription.visibility = View.GONE
        lineSeparator.visibility = View.GONE
        upgradeMembershipDescription.visibility = View.GONE
        upgradeMembershipButton.visibility = View.GONE
        bookClassesButton.visibility = View.GONE
        cancelClassesButton.visibility = View.GONE

    }


    /**
     * Opens the consultation bottom sheet in reschedule mode. If the appointment starts within 24
     * hours or rescheduling is not allowed, the warning dialog shows instead. startDate must match
     * yyyy-MM-dd'T'HH:mm:ss, or parsing throws.
     */
    private fun rescheduleAppointment(gymInfo: LocationInfo?) {
        val eventTime =
            LocalDateTime.parse(cardInfo?.startDate, org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss"))
        val oneDayFromNow = LocalDateTime.now().plusHours(24)

        when {
            // For example, an appointment 20 hours away falls before now plus 24 hours, so the
            // dialog shows even when canReschedule is true.
            eventTime.isBefore(LocalDateTime.now().plusHours(24)) || !canReschedule -> showCannotReschedulePopUp(gymInfo)
            else -> {

                val personalTrainingConsultationFragment = PersonalTrainingConsultationFragment()
                val bundle = Bundle()
                bundle.putString("TRAINER_ID", trainerId.toString())
                bundle.putString(
                    "DATE_BOOKED",
                    cardInfo?.startDate?.let {
                        String.format(
                            it,
                            org.threeten.bp.format.DateTimeFormatter.ofPattern("MM-dd-yyyy")
                        )
                    }
                )
                bundle.putString("", cardInfo?.clubAt)
                bundle.putString(
                    "GYM_LOCATIONS",
                    capitalize(gymInfo?.gymName?.lowercase(Locale.ROOT) ?: "")
                )
                bundle.putBoolean(
                    "IS_RESCHEDULE",
                    true
                )
                // A missing class id is sent as -1.
                bundle.putInt("APPOINTMENT_ID", cardInfo?.classId ?: -1)
                bundle.putString(
                    "CLUB_AT",
                    userState.clubAt
                )
                personalTrainingConsultationFragment.arguments = bundle
                val dialog = personalTrainingConsultationFragment.dialog as? BottomSheetDialog
                dialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                personalTrainingConsultationFragment.show(
                    requireActivity().supportFragmentManager,
                    PersonalTrainingConsultationFragment.TAG
                )

            }
        }
    }

    /**
     * Trims the text, splits it on single spaces and upper-cases the first letter of each word, so
     * "main street" becomes "Main Street". Repeated spaces produce empty words, which keep those
     * spaces in the output.
     */
    fun capitalize(str: String): String {
        return str.trim().split(" ").joinToString(" ") { it.capitalize() }
    }


    /**
     * Wires every action button for the current card and gym. setUpAddressUI calls it, so it runs
     * each time the address is set up and replaces the earlier listeners.
     */
    private fun addListeners(gymInfo: LocationInfo?) {
        upgradeMembershipButton.setOnClickListener {
            val intent = Intent(context, PurchaseActivity::class.java)
            intent.putExtra("arg_purchase_process", "")
            startActivityForResult(intent, PlansFragment.PURCHASE_REQUEST_CODE)
        }

        // The book button is disabled on tap and re-enabled by the booking result observer.
        // Joining a waitlist on an unbooked card skips station selection, a card with a station
        // template goes to the station screen with the card as JSON, and any other card is booked
        // directly.
        bookClassesButton.setOnClickListener {
            bookClassesButton.isEnabled = false
            val stationId = cardInfo?.stationTemplateRowId ?: 0

            if (cardInfo?.canWaitList == true && cardInfo?.classBooked != true)
            {
                viewModel.addClass(cardInfo?.clubAt!!, cardInfo?.classId!!)
            }
            else if (stationId > 0) {
                val intent = Intent(requireContext(), StudioBookStationScreen::class.java)
                intent.putExtra("data", Gson().toJson(cardInfo))
                startActivityForResult(intent, BOOK_STATION)
            } else {
                viewModel.addClass(cardInfo?.clubAt!!, cardInfo?.classId!!)
            }
        }

        cancelClassesButton.setOnClickListener {
            if (cardInfo?.allowMemberScheduling == true && cardInfo?.classBooked == true) {
                showCancelClassPopUp()
            } else if (cardInfo?.isWaitlisted == true) {
                showCancelClassPopUp()
            } else {
                showCancelClassPopUp()
            }
        }

        directionsButton.setOnClickListener {
            openMapsToAddress(gymInfo?.address)
        }

        addToCalendarButton.setOnClickListener {
            // Walk-in classes of kind isClasses without a book button are also added to the
            // schedule when put in the calendar, unless already booked on this screen.
            if (cardInfo?.allowMemberScheduling != true && cardInfo?.classBooked == false && !isBooked) {
                if (cardInfo?.isKidCare == "isClasses") {
                    if (cardInfo?.bookButton == false) {
                        viewModel.addClass(cardInfo?.clubAt!!, cardInfo?.classId!!)
                    }
                }
            }

            // Builds a calendar insert intent from formatCalendarInputs, taking the event title,
            // description and location from the header, class title, location and address labels.
            val openCalendarIntent = Intent(Intent.ACTION_INSERT)
            val times = formatCalendarInputs()
            val startTime = Calendar.getInstance().apply {
                set(times[2], times[3], times[4], times[0], times[1])
            }

            val endTime = Calendar.getInstance().apply {
                set(times[2], times[3], times[4], times[5], times[6])
            }

            openCalendarIntent.data = CalendarContract.Events.CONTENT_URI
            openCalendarIntent.putExtra(
                CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.timeInMillis
            )
            openCalendarIntent.putExtra(
                CalendarContract.EXTRA_EVENT_END_TIME, endTime.timeInMillis
            )
            openCalendarIntent.putExtra(CalendarContract.Events.TITLE, className.text)
            openCalendarIntent.putExtra(
                CalendarContract.Events.DESCRIPTION, classTitle.text.toString() + " Class at " + classLocation.text
            )
            openCalendarIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, addressLabel.text)

            startActivity(openCalendarIntent)
            // Marks the return trip so that onResume can confirm it and disable the button.
            isReturningFromExternalApp = true
        }
    }

    /**
     * Opens a maps web query for the address with ACTION_VIEW.
     */
    private fun openMapsToAddress(addressString: String?) {
        val mapRequest = "http://maps.google.co.in/maps?q=$addressString"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mapRequest))
        startActivity(intent)
    }

    /**
     * Returns [startHour, startMinute, month, day, year, endHour, endMinute] for the calendar
     * button. The start time comes from the last eight characters of startDate, so "18:45:00"
     * gives 18 and 45.
     */
    fun formatCalendarInputs(): Array<Int> {
        val times = cardInfo?.startDate?.takeLast(8)
        val dailyTask = cardInfo?.startDate
        val startHour = ("" + times?.get(0) + times?.get(1)).toInt()
        val startMinute = ("" + times?.get(3) + times?.get(4)).toInt()
        val month = ("" + dailyTask?.get(0) + dailyTask?.get(1) + dailyTask?.get(2) +dailyTask?.get(3)).toInt()
        val day = ("" + dailyTask?.get(5) + dailyTask?.get(6)).toInt()-1
        val year = ("" + dailyTask?.get(8) + dailyTask?.get(9)).toInt()
        val duration = cardInfo?.classDuration

        var endHour = ("" + times?.get(0) + times?.get(1)).toInt()
        var endMinute = ("" + times?.get(3) + times?.get(4)).toInt()


        // The end time is the start plus the duration. A duration of 60 adds one hour. Any other
        // duration is added to the minutes, with one carry into the hour: 18:45 plus 30 gives 75
        // minutes, which becomes 19:15.
        when (duration) {
            60 -> {
                endHour += 1
            }
            else -> {
                endMinute = (endMinute!! + duration!!)
                if (endMinute!! > 59) {
                    endHour += 1
                    endMinute = (endMinute!! - 60)
                }
            }
        }
        return arrayOf(startHour, startMinute, month, day, year, endHour, endMinute)
    }


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Pauses every video in the list, including one on the newly selected page, then records the
     * position.
     */
    override fun onPageSelected(position: Int) {
        pagerViewList.forEach {
            if (it !is Drawable) {
                (it as List<*>)[0].let { firstItem ->
                    val mediaPlayer = firstItem as MediaPlayerImpl
                    mediaPlayer.pausePlayer()
                }
            }
        }

        pageViewPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Delete confirmation built with showCustomAlertDialog. The primary action removes the class,
     * and the dismiss callback re-enables the cancel and calendar buttons.
     */
    private fun showPopUp() {
        val title = getString(R.string.cancel_class_title)
        val message = getString(R.string.cancel_class_message)
        val primaryButtonText: String = resources.getString(R.string.popup_delete)
        val secondaryButtonText = getString(R.string.popup_keep)
        showCustomAlertDialog(
            title,
            true,
            message,
            null,
            null,
            secondaryButtonText,
            false,
            true,
            primaryButtonText,
            { removeClass() },
            { activateButton() })
    }

    /**
     * Shows a cancel confirmation. Premium classes that are not waitlisted and start within 12
     * hours get the late-cancel text. Confirming calls removeClass, whose result arrives through
     * the delete observer.
     */
    private fun showCancelClassPopUp() {
        val title = resources.getString(R.string.cancel_class_title)

        var message = resources.getString(R.string.cancel_class_message)
        var primaryButton = resources.getString(R.string.popup_cancel)
        var secondaryButton = resources.getString(R.string.popup_keep)

        if (isLateCancellation(cardInfo?.startDate) && !cardInfo?.isWaitlisted!! && cardInfo?.isPremium!!) {
            message = resources.getString(R.string.late_cancel_class_message)
        }

        // Declared before newInstance so that the callbacks in the object below can dismiss the
        // dialog they belong to.
        var cancelClassPopup: DialogFragment? = null
        cancelClassPopup = CustomAlertDialogPopup.newInstance(
            title,
            message,
            null,
            primaryButton,
            secondaryButton,
            object : ScheduleTabPopUpParent {
                override fun deleteButtonPressed() {
                    removeClass()
                    cancelClassPopup?.dismiss()
                }

                override fun keepButtonPressed() {
                    cancelClassPopup?.dismiss()
                }
            }, false
        )
        // An older dialog with the same tag is removed in the same transaction, so only one cancel
        // popup is on screen.
        val ft = parentFragmentManager.beginTransaction()
        val prev = parentFragmentManager.findFragmentByTag("cancelClassPopup")
        if (prev != null) {
            ft.remove(prev)
        }
        cancelClassPopup!!.show(ft, "cancelClassPopup")
    }

    /**
     * True when the start is 12 hours away or less, including starts in the past. For example,
     * 11.5 hours ahead gives 41,400,000 ms / 3,600,000 = 11.5, so the result is true. The date is
     * parsed in the device's default time zone, and a null or malformed start date throws.
     */
    private fun isLateCancellation(startDate: String?): Boolean {
        var value = false
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        var futureDate = dateFormat.parse(startDate)
        var currentDate = Date()
        var diff = futureDate.getTime() - currentDate.getTime()
        var hours = diff / (1000 * 60 * 60).toDouble()
        if (hours <= 12) {
            value = true;
        }
        return value;

    }

    /**
     * Warning dialog with a tappable gym phone number that opens the dialer. The text depends on
     * canReschedule. The clickable span starts at a fixed offset in each formatted string and
     * covers the length of the phone number, or 16 characters when there is no number, so those
     * offsets must match where the string resources place the number.
     */
    private fun showCannotReschedulePopUp(gymInfo: LocationInfo?) {
        val alertDialog = AlertDialog.Builder(context).create()
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_reschedule, null)

        // dialog views
        val button = dialogView.findViewById<MaterialButton>(R.id.popup_action_button)
        val headerTitle = dialogView.findViewById<TextView>(R.id.title)
        val message = dialogView.findViewById<TextView>(R.id.message)

        // set dialog text
        headerTitle.text = getString(R.string.reschedule_warning_header)
        button.text = getString(R.string.ok)
        button.visibility = View.VISIBLE

        // makes the gym phone number in the message tappable
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + gymInfo?.phoneNumber)))
            }
        }

        val phoneNumberLength = gymInfo?.phoneNumber?.length ?: 16

        message.isClickable = true;
        message.movementMethod = LinkMovementMethod.getInstance()

        if (canReschedule) {
            val body = getString(R.string.reschedule_warning_body, gymInfo?.phoneNumber)
            val spannable = SpannableStringBuilder(body)
            spannable.setSpan(clickableSpan, 65, 65 + phoneNumberLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            message.text = spannable
        } else {
            val body = getString(R.string.not_open_appointments, gymInfo?.phoneNumber)
            val spannable = SpannableStringBuilder(body)
            spannable.setSpan(clickableSpan, 88, 88 + phoneNumberLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            message.text = spannable
        }

        // OK only closes the dialog; tapping outside the dialog does not close it.
        button?.setOnClickListener { alertDialog.cancel() }

        // set view for the alert dialog
        alertDialog.setView(dialogView)
        alertDialog.setCanceledOnTouchOutside(false)

        // show alert dialog
        alertDialog.show()
    }


    /**
     * Re-enables the buttons after the delete dialog is dismissed.
     */
    private fun activateButton() {
        cancelClassesButton.isEnabled = true
        addToCalendarButton.isEnabled = true
    }

    /**
     * Requests deletion with the card's club, class id and waitlist flag; without a club id
     * nothing is sent. The result comes back through observeDeleteSchedule.
     */
    private fun removeClass() {
        if (!cardInfo?.clubAt.isNullOrBlank()) {
            if (cardInfo != null)
                viewModel.deleteClass(cardInfo?.clubAt!!, cardInfo?.classId!!, cardInfo?.isWaitlisted!!)
        }
    }

    /**
     * Pauses the inline player and plays the same link full screen in a separate activity.
     */
    override fun fullScreen(mediaPlayer: MediaPlayerImpl, player: ExoPlayer, playerLink: String) {
        mediaPlayer.pausePlayer()
        val intent = Intent(getContext(), VideoFullScreenActivity::class.java)
        intent.putExtra("player", playerLink)
        startActivityForResult(intent, VideoFullScreenFragment.FULL_SCREEN)
    }

    /**
     * Binds every view by id from the inflated layout. The last step captures the container's
     * layout params, which populateFields and the observers edit later.
     */
    private fun setReferences(view: View) {
        classTitle = view.findViewById(R.id.classTitle)
        className = view.findViewById(R.id.className)
        classTime = view.findViewById(R.id.classTime)
        classDate = view.findViewById(R.id.classDate)
        classLocation = view.findViewById(R.id.classLocation)
        classSlotsTitle = view.findViewById(R.id.classSlotsTitle)
        classSlots = view.findViewById(R.id.classSlots)
        classDuration = view.findViewById(R.id.classDuration)
        classIsWalkIn = view.findViewById(R.id.classIsWalkIn)
        classInstructorTitle = view.findViewById(R.id.classInstructorTitle)
        classInstructor = view.findViewById(R.id.classInstructor)
        classIntensityTitle = view.findViewById(R.id.classIntensityTitle)
        classIntensity = view.findViewById(R.id.classIntensity)
        classMembershipTitle = view.findViewById(R.id.classMembershipTitle)
        classMembership = view.findViewById(R.id.classMembership)
        classDescription = view.findViewById(R.id.classDescription)
        upgradeMembershipButton = view.findViewById(R.id.upgradeMembership)
        bookClassesButton = view.findViewById(R.id.bookClass)
        tvCancellationPolicy = view.findViewById(R.id.tvCancellationPolicy)
        llCancellationPolicy = view.findViewById(R.id.llCancellationPolicy)
        cancelClassesButton = view.findViewById(R.id.cancelClass)
        premium = view.findViewById(R.id.premium)
        thisClassIsBooked = view.findViewById(R.id.thisClassIsBooked)
        thisClassIsBookedWaitlisted = view.findViewById(R.id.thisClassIsWaitlisted)
        classFullWarning = view.findViewById(R.id.class_details_full_message)
        linearLayoutCompat = view.findViewById(R.id.linearLayoutCompat)
        classVidAndImageViewPager = view.findViewById(R.id.classVidAndImageViewPager)
        classVidAndImageTabLayout = view.findViewById(R.id.classVidAndImageTabLayout)
        upgradeMembershipDescription = view.findViewById(R.id.upgradeMembershipDescription)
        lineSeparator = view.findViewById(R.id.lineSeparator)
        progressBar = view.findViewById(R.id.progress_bar)
        scrollView = view.findViewById(R.id.scroll_view)
        bundleRequired = view.findViewById(R.id.bundleRequired)
        bundleType = view.findViewById(R.id.bundleType)
        addToCalendarButton = view.findViewById(R.id.addToCalendar)
        addressLabel = view.findViewById(R.id.address_label)
        directionsButton = view.findViewById(R.id.directions_button)
        trainerName = view.findViewById(R.id.trainer_name)
        durationTitle = view.findViewById(R.id.duration_title)
        rescheduleButton = view.findViewById(R.id.rescheduleAppointment)
        ptImage = view.findViewById(R.id.ptImage)

        bundleLayout = view.findViewById(R.id.bundleLayout)
        classMembershipLayout = view.findViewById(R.id.classMembershipLayout)
        classIntensityLayout = view.findViewById(R.id.classIntensityLayout)
        classInstructorLayout = view.findViewById(R.id.classinstructorlayout)
        premiumLayout = view.findViewById(R.id.classPremium)
        classSlotsLayout = view.findViewById(R.id.classSlotsAndDuration)
        classSlotsLayoutNumbers = view.findViewById(R.id.classDurationNumbersLayout)

        param = linearLayoutCompat.layoutParams as LinearLayout.LayoutParams
    }
}
