/*
 * Shows one badge passed in through the fragment arguments: a circular check-in progress view, its
 * descriptions, an earned-on label, a share button and a list of past earnings. onCreate reads the
 * badge, and onCreateView inflates the layout and binds every view. onActivityCreated then
 * observes two view-model streams. When user state stops loading, the share button and progress
 * view are set up and the history is requested. When the history arrives, the history section is
 * filled and the loading spinner is swapped for the scroll view. Sharing downloads the badge
 * image, saves it as a PNG and sends it through a FileProvider URI together with the share text.
 */
package com.tordezo.myactivity.ui.tabs

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.tordezo.AbstractVasaFragment
import com.tordezo.animations.ProgressBarAnimation
import com.tordezo.model.Badges
import com.tordezo.myactivity.R
import com.tordezo.myactivity.adapter.BadgeHistoryAdapter
import com.tordezo.myactivity.model.UserHistory
import com.tordezo.myactivity.viewmodel.tabs.BadgeDetailsViewModel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

class BadgeDetailsFragment: AbstractVasaFragment() {

    companion object {
        const val TAG = "BadgeDetailsFragment"
        /**
         * Stores the badge under the "main_badge" key that onCreate reads back. The badge must not
         * be null, because onCreate unwraps it with !!.
         */
        fun newInstance(badge: Badges?): BadgeDetailsFragment {
            val fragment = BadgeDetailsFragment()
            val bundle = Bundle()
            bundle.putParcelable("main_badge", badge)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mainBadge: Badges
    private val viewModel: BadgeDetailsViewModel by viewModel()
    private lateinit var progressBar: ProgressBar
    private lateinit var scrollView: NestedScrollView
    private lateinit var circularProgressView: View
    private lateinit var longDescription: TextView
    private lateinit var circularProgressBar: ProgressBar
    private var animate = true
    private lateinit var circularProgressBarTrophyImage: ImageView
    private lateinit var circularProgressBarHeader: TextView
    private lateinit var circularProgressBarDescription: TextView
    private lateinit var circularProgressBarCheckInAmount: TextView
    private lateinit var shareButton: MaterialButton
    private lateinit var earnedOnLabel: TextView
    private lateinit var historyEarnedOnLabel: TextView
    private lateinit var historySectionLinearLayout: LinearLayout
    private lateinit var historyDescription: TextView
    private lateinit var badgeHistoryRecyclerView: RecyclerView
    /**
     * Holds the badge history once the history observer sees a non-empty list.
     * initializeRecyclerView reads it from here.
     */
    private var historyList: List<UserHistory> = mutableListOf()
    /**
     * Keeps a strong reference to the share Target, because Picasso holds targets weakly and could
     * otherwise drop the callback before the image arrives.
     */
    private var shareTarget: Target? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if(bundle != null) {
            // mainBadge stays uninitialised when there are no arguments, so the fragment must be
            // built through newInstance before any observer touches it.
            mainBadge = bundle.getParcelable("main_badge")!!
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_badge_details, container, false)
        setReferences(root)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Every non-loading user-state emission repeats the setup and requests the history again.
        // setOnClickListener replaces the earlier listener, so repeated emissions do not stack
        // clicks.
        viewModel.userStateData.observe(viewLifecycleOwner, { userState ->
            if (!userState.isLoading) {
                setListeners()
                initializeMainBadgeProgressBar()
                setUpShareButton()
                viewModel.getBadgeHistory(mainBadge.badgeId.toInt())
            }
        })
        viewModel.badgeData.observe(viewLifecycleOwner, { badgeState ->
            if (!badgeState.isLoading) {
                historySectionLinearLayout.visibility = View.VISIBLE
                // An empty history is treated as never earned: the label says so and the history
                // list and its heading are hidden.
                if (badgeState.badgeDetails.size > 0) {
                    historyList = badgeState.badgeDetails
                    if (mainBadge.earnedOn != null) {
                        val dateFormatter = "MMMM d, yyyy"
                        // Parses earnedOn as an ISO-8601 timestamp and formats it with the full
                        // month name, an unpadded day and a four-digit year.
                        val dt: DateTime = DateTime.parse(mainBadge.earnedOn)
                        val earnedOnDate = dt.toString(dateFormatter)
                        // Only an explicit false picks the "last earned" wording; true or null use
                        // the plain earned label.
                        earnedOnLabel.text = if (mainBadge.global == false)
                            getString(R.string.badge_last_earned_date_label, earnedOnDate)
                        else getString(R.string.badge_earned_date_label, earnedOnDate)
                    } else earnedOnLabel.visibility = View.GONE
                    initializeRecyclerView()
                } else {
                    earnedOnLabel.text = getString(R.string.not_yet_earned)
                    historyDescription.text = getString(R.string.no_badge_history_yet)
                    historyEarnedOnLabel.visibility = View.GONE
                    badgeHistoryRecyclerView.visibility = View.GONE
                }
                // The spinner is hidden only after the history state arrives, so the page first
                // appears with both the badge and its history filled in.
                progressBar.visibility = View.GONE
                scrollView.visibility = View.VISIBLE
            }
        })
    }

    private fun setListeners() {
        shareButton.setOnClickListener {
            shareItem(mainBadge.image)
        }
    }

    private fun shareItem(url: String?) {
        // A failed download does nothing, so the tap then has no visible effect.
        Picasso.get().load(url).into(object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                val i = Intent(Intent.ACTION_SEND)
                i.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap))
                i.putExtra(Intent.EXTRA_TEXT, mainBadge.shareText)
                // Uses a wildcard MIME type because the intent carries both an image stream and
                // text.
                i.type = "*/*"
                // Lets the receiving app read the content URI that the FileProvider hands out.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(i, "Share Image"))
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }
        }.also { shareTarget = it })
    }

    /**
     * Writes the bitmap to a new file in app-specific external pictures storage, named with the
     * current milliseconds so each share gets its own file, and returns its content URI. Returns
     * null if an IOException occurs while writing.
     */
    private fun getLocalBitmapUri(bmp: Bitmap?): Uri? {
        var bmpUri: Uri? = null
        try {
            val file = File(
                    requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "share_image_" + System.currentTimeMillis() + ".png"
            )
            val out = FileOutputStream(file)
            // PNG is lossless, so the quality value of 90 has no effect.
            bmp?.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.close()
            // The authority string must match a FileProvider declared for the app, and the file
            // must lie in a path that provider exposes.
            bmpUri = FileProvider.getUriForFile(
                requireContext(),
                "com.tordezo.members.provider",
                file)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bmpUri
    }


    private fun setUpShareButton() {
        // remove any whitespace before the ending "!!" in the share text
        mainBadge.shareText = mainBadge.shareText?.replace(Regex("\\s+!!"), "!!")
        // Sharing is allowed only when earnedBefore is exactly true and share text exists; a null
        // earnedBefore counts as not earned.
        shareButton.isEnabled = mainBadge.earnedBefore == true && mainBadge.shareText != null
    }

    private fun initializeMainBadgeProgressBar() {
        // Badges not yet earned (false or null) are greyed out: full desaturation plus 40%
        // opacity.
        if (mainBadge.earnedBefore != true) {
            val matrix = ColorMatrix()
            matrix.setSaturation(0F)
            circularProgressBarTrophyImage.colorFilter = ColorMatrixColorFilter(matrix)
            circularProgressBarTrophyImage.alpha = 0.4f
        }
        // Blank or SVG image URLs are not loaded with Picasso and show the bundled trophy instead.
        // Resetting alpha to 1 undoes the 40% fade, but the grey colour filter stays.
        if (mainBadge.image.isNullOrBlank() || mainBadge.image?.contains(".svg", true) == true) {
            circularProgressBarTrophyImage.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.trophy_ic_gray_scale, null))
            circularProgressBarTrophyImage.alpha = 1f
        } else {
            // Only exceptions thrown synchronously by load or into reach this catch; a failed
            // network download happens asynchronously and does not.
            try {
                Picasso.get().load(mainBadge.image).into(circularProgressBarTrophyImage)
            } catch (ex: Exception) {
                circularProgressBarTrophyImage.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, com.tordezo.core.R.drawable.trophy_ic_red_scale, null))
                circularProgressBarTrophyImage.alpha = 1f
            }
        }
        circularProgressBarHeader.text = mainBadge.header
        circularProgressBarDescription.text = mainBadge.shortDescription
        if(mainBadge.checkInBadge == true) {
            circularProgressBarCheckInAmount.text = getString(R.string.progress_check_ins, mainBadge.currentCheckIn.toString(), mainBadge.maxCheckIn.toString())
        } else {
            circularProgressBarCheckInAmount.visibility = View.INVISIBLE
        }
        // Progress is scaled by 1000 so the animation moves smoothly. For example, 5 required
        // check-ins give a max of 5000, and 3 done animates from 0 to 3000.
        circularProgressBar.max = mainBadge.maxCheckIn*1000
        longDescription.text = mainBadge.longDescription ?: ""

        // only animate when there is some progress and the maximum is not reached yet
        if(mainBadge.maxCheckIn > mainBadge.currentCheckIn && mainBadge.currentCheckIn != 0) {
            circularProgressBar.visibility = View.VISIBLE
            // Waits one second after setup before starting the fill animation.
            Handler()
                    .postDelayed({
                        val anim = ProgressBarAnimation(circularProgressBar, 0F, mainBadge.currentCheckIn.toFloat() * 1000)
                        // Allows 300 ms per check-in, capped at one second: 2 check-ins take 600
                        // ms, while 5 would take 1500 ms and are cut to 1000 ms.
                        anim.duration = if(mainBadge.currentCheckIn * 300L > 1000L) 1000L else mainBadge.currentCheckIn * 300L// in ms
                        circularProgressBar.startAnimation(anim)
                    }, 1000)
        } else {
            // With no progress or a completed badge, the bar is hidden without animation. Its
            // value is still set, to 0 or to max.
            circularProgressBar.visibility = View.INVISIBLE
            circularProgressBar.progress = mainBadge.currentCheckIn*1000
        }
    }

    /**
     * The progress-related views are looked up inside the main_badge subtree, so their ids are
     * resolved only within that included layout.
     */
    private fun setReferences(rootView: View) {
        progressBar = rootView.findViewById(R.id.progressBar)
        scrollView = rootView.findViewById(R.id.badge_details_scroll_view)
        circularProgressView = rootView.findViewById(R.id.main_badge)
        longDescription = rootView.findViewById(R.id.long_description)
        circularProgressBar = circularProgressView.findViewById(R.id.progress_bar_badge)
        circularProgressBarTrophyImage = circularProgressView.findViewById(R.id.trophy_image)
        circularProgressBarHeader = circularProgressView.findViewById(R.id.progress_header)
        circularProgressBarDescription = circularProgressView.findViewById(R.id.description)
        circularProgressBarCheckInAmount = circularProgressView.findViewById(R.id.number_check_ins)
        shareButton = rootView.findViewById(R.id.share_button)
        earnedOnLabel = rootView.findViewById(R.id.earned_on_label)
        historyEarnedOnLabel = rootView.findViewById(R.id.history_earned_on_label)
        historySectionLinearLayout = rootView.findViewById(R.id.history_section_linear_layout)
        historyDescription = rootView.findViewById(R.id.history_description)
        badgeHistoryRecyclerView = rootView.findViewById(R.id.badge_history_recycler_view)
    }

    /**
     * Only badges whose global flag is false show the earning history. Any other value hides the
     * whole section that the history observer has just made visible.
     */
    private fun initializeRecyclerView() {
        if (mainBadge.global == false) {
            badgeHistoryRecyclerView.layoutManager = LinearLayoutManager(context)
            historyEarnedOnLabel.visibility = View.VISIBLE
            historyDescription.visibility = View.VISIBLE
            if (historyList.size > 0) {
                // The message is formatted with the number of history entries.
                historyDescription.text = getString(R.string.badge_history_message, historyList.size)
                badgeHistoryRecyclerView.adapter = BadgeHistoryAdapter(requireContext(), historyList)
                badgeHistoryRecyclerView.visibility = View.VISIBLE
            } else {
                historyDescription.text = getString(R.string.no_badge_history_yet)
                badgeHistoryRecyclerView.visibility = View.GONE
            }
        } else historySectionLinearLayout.visibility = View.GONE
    }
}
