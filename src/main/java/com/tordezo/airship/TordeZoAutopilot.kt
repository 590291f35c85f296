package com.tordezo.airship

import android.content.Context
import com.tordezo.BuildConfig
import com.tordezo.R
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import com.urbanairship.UAirship
import com.urbanairship.push.PushListener
import com.urbanairship.push.PushMessage
import org.json.JSONObject

/**
 * Airship take-off. Check-in result pushes (badge or reward progress) are written as JSON to
 * this class's preferences file, where CheckInFragment listens for them.
 */
class TordeZoAutopilot : Autopilot() {

    override fun createAirshipConfigOptions(context: Context): AirshipConfigOptions =
        AirshipConfigOptions.newBuilder()
            .setAppKey(context.getString(R.string.airship_app_key))
            .setAppSecret(context.getString(R.string.airship_app_secret))
            .setInProduction(!BuildConfig.DEBUG)
            .build()

    override fun onAirshipReady(airship: UAirship) {
        airship.pushManager.userNotificationsEnabled = true

        val context = UAirship.getApplicationContext()
        airship.pushManager.addPushListener(PushListener { message: PushMessage, _: Boolean ->
            val key = when {
                message.getExtra("type")?.contains("badge", ignoreCase = true) == true ->
                    BADGES_CHECKIN_RESULT
                message.getExtra("type")?.contains("reward", ignoreCase = true) == true ->
                    REWARDS_CHECKIN_RESULT
                else -> null
            } ?: return@PushListener

            // Every string extra goes in, so visits, goal, type, title and messageID are kept.
            val payload = JSONObject()
            val bundle = message.pushBundle
            for (extra in bundle.keySet()) {
                bundle.getString(extra)?.let { payload.put(extra, it) }
            }
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key, payload.toString())
                .apply()
        })
    }

    companion object {
        const val PREFERENCES_NAME = "com.tordezo.airship.tordeZoAutopilot"
        const val BADGES_CHECKIN_RESULT = "badges_checkin_result"
        const val REWARDS_CHECKIN_RESULT = "rewards_checkin_result"
    }
}
