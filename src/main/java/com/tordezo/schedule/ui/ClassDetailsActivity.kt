/*
 * Hosts the class details screen. It reads the class card, the image and video lists, the booking
 * flag and the trainer id from the launching intent, and passes them to a ClassDetailsFragment
 * placed in the container. Back navigation reopens the main activity first when the intent carried
 * "from_page". When the confirmation dialog reports a booked personal appointment, every open
 * dialog fragment is dismissed and the container switches to a ScheduleFragment for that club.
 */
package com.tordezo.schedule.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.LayoutDirection
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.tordezo.SharedViewModel
import com.tordezo.account.ui.plans.ptc.PTCConfirmationDialog
import com.tordezo.schedule.R
import com.tordezo.schedule.model.ScheduleCardInfo
import dagger.hilt.android.AndroidEntryPoint
import org.koin.androidx.viewmodel.ext.android.viewModel

@AndroidEntryPoint
class ClassDetailsActivity: Hilt_ClassDetailsActivity(), PTCConfirmationDialog.PTCConfirmation {

    private val sharedViewModel by viewModel<SharedViewModel>()
    /**
     * Only the presence of the "from_page" extra counts; its value is never read.
     */
    var fromPage: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_details)

        val data = intent.getParcelableExtra<ScheduleCardInfo>("class_detail")
        // Both lists are required extras, because the non-null casts fail if either one is absent.
        val images = intent.getStringArrayListExtra("images") as ArrayList<String>
        val videos = intent.getStringArrayListExtra("videos") as ArrayList<String>
        val bookButtonChecked = intent.getBooleanExtra("bookButtonChecked", false)
        // The trainer id arrives as a Double and defaults to 0.0 when the extra is missing.
        val trainerId = intent.getDoubleExtra("trainer_id",0.0)
        fromPage = intent.hasExtra("from_page")

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        findViewById<ImageView>(R.id.toolbar_image).setOnClickListener {
            onBackPressed()
        }
        // The toolbar lays out its children right to left.
        toolbar.setLayoutDirection(LayoutDirection.RTL)
        findViewById<TextView>(R.id.toolbarText).text = getString(R.string.class_details)
        setStatusBarWhite()

        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                ClassDetailsFragment.newInstance(data,images,videos,bookButtonChecked,trainerId),
                "ClassDetailsFragment"
            )
            .commit()
    }

    override fun onResume() {
        super.onResume()
        trackPageView(this,"Class Details")
    }

    override fun onBackPressed() {
        if (fromPage) {
            // MainActivity is looked up by name at runtime, and Class.forName throws if that class
            // is not on the classpath.
            startActivity(Intent(this, Class.forName("com.tordezo.main.ui.MainActivity")))
            finish()
        }else{
            finish()
        }
        super.onBackPressed()
    }

    override fun personalAppointmentBooked(intent: Intent?, clubId:String) {
        try {
            // The loop walks the fragments the manager currently holds and dismisses only those
            // that are DialogFragments, leaving others such as the details fragment in place.
            val iterator = supportFragmentManager.fragments.iterator()
            while (iterator.hasNext()) {
                val fragment = iterator.next()
                if (fragment is DialogFragment) {
                    fragment.dismiss()
                }
            }
            // commitNow runs the swap at once instead of queuing it. Any exception, such as the
            // one commitNow throws after state has been saved, is caught and printed, so the
            // screen stays as it was.
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.container,
                    ScheduleFragment.newInstance(clubId,true),
                    "ScheduleFragment"
                )
                .commitNow()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
