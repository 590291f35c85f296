/*
 * Shows a SuccessAnimationFragment in R.id.container, built from the reward flag and badge title
 * passed in the launching intent.
 */
package com.tordezo.checkin.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tordezo.checkin.R
import com.tordezo.checkin.ui.SuccessAnimationFragment

class SuccessAnimationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_animation)
        // Defaults to false when the intent lacks the extra.
        val isRewardType = intent.getBooleanExtra("isRewardType", false)
        val rewardTitle = intent.getStringExtra("BADGE_TITLE")
        // A missing BADGE_TITLE becomes an empty string, and because replace runs on every
        // onCreate, a recreated activity swaps any restored fragment for a new one.
        supportFragmentManager.beginTransaction().replace(
            R.id.container, SuccessAnimationFragment.newInstance(isRewardType, rewardTitle ?: ""),
            "RewardSuccessAnimationFragment"
        ).commit()
    }

}
