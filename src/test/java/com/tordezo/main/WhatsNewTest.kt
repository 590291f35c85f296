package com.tordezo.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.whatsnew.ui.WhatsNewActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What's New, opened by its intent for a signed-in member whose home gym has a reward vending
 *  machine and who has badge activity: the rewards, badges and other-updates pages, and the last
 *  page's "Continue" closes it. */
@RunWith(RobolectricTestRunner::class)
class WhatsNewTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun aMemberWithRewardsAndBadgesPagesThroughToContinue() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        val whatsNew = app.open(Intent(main, WhatsNewActivity::class.java))
        val pager = app.waitFor { whatsNew.findViewById<ViewPager>(R.id.whats_new_viewpager).takeIf { it.adapter != null } }
        assertEquals(3, pager.adapter!!.count)

        fun pageTitle(): String = pager.getChildAt(pager.currentItem).let {
            it.findViewById<TextView>(R.id.whats_new_image_header).text.toString() +
                it.findViewById<TextView>(R.id.whats_new_bullet_points_header).text.toString()
        }
        assertEquals(whatsNew.getString(R.string.whats_new_rewards_header), pageTitle())
        pager.currentItem = 1
        assertEquals(whatsNew.getString(R.string.whats_new_badges_header), pageTitle())
        pager.currentItem = 2
        assertEquals("OTHER UPDATES", pageTitle())
        val skip = whatsNew.findViewById<TextView>(R.id.whats_new_skip)
        assertEquals(whatsNew.getString(R.string.continue_skip), skip.text.toString())
        skip.performClick()
        assertEquals(true, whatsNew.isFinishing)
    }
}
