/*
 * Decides once, when constructed, whether an animation should play, from a timestamp and a
 * first-run flag kept in SharedPreferences. The constructor reads both, writes the current time
 * back whenever it chooses to animate, and keeps the answer that canAnimate returns, so a fresh
 * instance is needed to check again.
 */
package com.tordezo.util

import android.content.SharedPreferences
import androidx.core.content.edit
import org.joda.time.LocalDateTime

class AnimationCondition(preferenceManager: SharedPreferences) {
    companion object {
        const val TAG = "REWARDS_FRAGMENT"
        const val TIMESTAMP = "REWARDS_FRAGMENT_TIMESTAMP"
        const val TIMESTAMP_NULL = "TIMESTAMP_NOT_FOUND"
        const val FIRST_TIME = "REWARDS_FRAGMENT_FIRST_TIME"
        const val GAUGE_SHOULD_ANIMATE = "REWARDS_GAUGE_ANIMATE"
    }

    private val loadedDateString: String?
    private val firstTime: Boolean
    private var animate: Boolean

    private var timeStamp: String

    init {
        loadedDateString =
            preferenceManager.getString(TIMESTAMP, TIMESTAMP_NULL)

        firstTime =
            preferenceManager.getBoolean(FIRST_TIME, true)

        // Stored as the ISO text from toString, which LocalDateTime.parse below reads back.
        timeStamp = LocalDateTime.now().toString()

        animate = if (loadedDateString == TIMESTAMP_NULL || firstTime) {
            //first time starting
            preferenceManager.edit {
                this.putString(TIMESTAMP, timeStamp)
                this.putBoolean(FIRST_TIME, false)
                this.putBoolean(GAUGE_SHOULD_ANIMATE, true)
            }
            true
        } else {
            // Animates when the saved time is over five minutes old, e.g. saved 10:00 and now
            // 10:06 gives a cutoff of 10:01. The time is only rewritten when animating, so the
            // window counts from the last animation, not the last load.
            if(LocalDateTime.parse(loadedDateString).isBefore(LocalDateTime.now().minusMinutes(5))){
                //last screen load was 5 min. ago or longer
                preferenceManager.edit {
                    putString(TIMESTAMP, timeStamp)
                    putBoolean(FIRST_TIME, false)
                    putBoolean(GAUGE_SHOULD_ANIMATE, true)
                }
                true
            }else {
                //less than 5 minutes ago
                preferenceManager.edit { putBoolean(FIRST_TIME, false) }
                false
            }
        }
    }

    fun canAnimate(): Boolean {
        return animate
    }
}
