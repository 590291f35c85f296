package com.tordezo.geofencing

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.room.Room
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.tordezo.R
import com.tordezo.pac.data.account.AccountDatabase
import com.tordezo.pac.data.geofence.GeofenceEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Records one row per triggering geofence for every transition Play services delivers, and keeps
 * the weekly upload scheduled.
 */
class GeofenceBroadcastReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "GeofenceBroadcastReceiver"
    }

    private val CHANNEL_ID = "my_channel_id"
    private val NOTIFICATION_ID = 1
    override fun onReceive(context: Context, intent: Intent) {

        var memberNumber = ""
        try {


            val prefs = context.getSharedPreferences(
                "vasaCredentials.prefs", Context.MODE_PRIVATE
            )
            // Extract geofencing event data from the Intent
            val geofencingEvent = GeofencingEvent.fromIntent(intent)!!

            if (geofencingEvent.hasError()) {
                Log.d(TAG, "onReceive: Error receiving geofence event...")
                return
            }

            val geofenceList = geofencingEvent.triggeringGeofences
            val geofenceTransition = geofencingEvent.geofenceTransition

            // Only ENTER can raise the reminder; EXIT is stored but never notifies.
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                setTimerForNotification(context)
            }

            // Any other transition value is stored with the fallback label rather than dropped.
            val transition = when (geofenceTransition) {
                Geofence.GEOFENCE_TRANSITION_ENTER -> "ENTER"
                Geofence.GEOFENCE_TRANSITION_EXIT -> "EXIT"
                else -> "Unknown geofence transition"
            }

            //Save the event to the database
            memberNumber = prefs.getString("memberNumber", "") ?: ""

            // Overlapping clubs entered together give several rows, each with its own Date() taken
            // at that moment.
            for (geofence in geofenceList!!) {
                val event = GeofenceEntity(
                    ClubID = geofence.requestId,
                    MemberNum = memberNumber,
                    EventType = transition,
                    Timestamp = Date(),
                    Latitude = geofence.latitude,
                    Longitude = geofence.longitude
                )

                // Returns before the row is written; the insert runs on the IO dispatcher.
                saveEventToDatabase(context, event)
            }

            //Schedule a weekly worker to upload the events to the server
            scheduleWeeklyWorker(context)

        } catch (e: Exception) {
            // Every failure ends here, so onReceive never throws back to the system.
            Log.d(TAG, "Error happened while receiving event", e)
        }

    }

    /**
     * Shows the reminder only once the stored next date has passed.
     */
    fun setTimerForNotification(context: Context) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("noti_prefs", Context.MODE_PRIVATE)

        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val currentCalendar = Calendar.getInstance(Locale.US)

        val dateString = sharedPreferences.getString("nextNotiDate", null)
        Log.d("dateString", "setTimerForNotification: $dateString")

        // A missing or malformed "nextNotiDate" falls back to now; currentDate is taken later, so
        // it is never earlier, and the first ENTER always notifies.
        val storedDate: Date = try {
            dateFormat.parse(dateString ?: "") ?: Date()
        } catch (e: Exception) {
            Date()
        }
        Log.d("TAG", "setTimerForNotification: $storedDate")


        // Get the current date
        val currentDate = Date()

        // Compare the current date and time with the stored date
        if (currentDate >= storedDate) {
            showNotification(context = context)
        }

    }

    /**
     * The next date is saved before the permission check, so the one-month wait starts even when
     * nothing is shown.
     */
    fun showNotification(context: Context){
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("noti_prefs", Context.MODE_PRIVATE)


        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        //Calculate and save the next date for notification
        // Get the current date and time
        val currentCalendar = Calendar.getInstance(Locale.US)
        currentCalendar.time = Date() // This sets the current Date and time

        // One month from now
        val dateTimeOneMonthLater = currentCalendar.apply {

            // Calendar clamps to the month's length: Jan 31 plus one month gives Feb 28, or Feb 29
            // in a leap year.
            add(Calendar.MONTH, 1)
        }

        // Stored as local time text with no zone; setTimerForNotification parses it with the same
        // pattern, so the two patterns must match.
        val dateString = dateFormat.format(dateTimeOneMonthLater.time)
        Log.d("nextDateString", "setTimerForNotification: $dateString")


        val editor = sharedPreferences.edit()

        // Store the date-time string in SharedPreferences
        editor.putString("nextNotiDate", dateString)
        // apply() writes to disk later but updates the in-memory values at once, so the read below
        // already returns the new date.
        editor.apply()

        val savedDateString = sharedPreferences.getString("nextNotiDate", null)
        Log.d("dateStringNew", "setTimerForNotification: $savedDateString")

        val builder =
            NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.vasa_logo)
                .setContentTitle("Remember that fitness goal?")
                .setContentText("It’s just around the corner. Stop at VASA for a workout and check it off your to-do list!")
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText("It’s just around the corner. Stop at VASA for a workout and check it off your to-do list!")
                )
                .setColor(ContextCompat.getColor(context, R.color.vsRed))
                .setPriority(NotificationCompat.PRIORITY_HIGH)

        val notificationManager = NotificationManagerCompat.from(context)

        // Check that the notification permission is granted
        if (ActivityCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Show the notification
            notificationManager.notify(NOTIFICATION_ID, builder.build())

        }
    }


    private fun saveEventToDatabase(context: Context, event: GeofenceEntity) {


        try {
            val db = Room.databaseBuilder(
                context,
                AccountDatabase::class.java,
                AccountDatabase::class.java.name
            ).build()

            val coroutineScope = CoroutineScope(Dispatchers.IO)
            coroutineScope.launch {
                try {
                    db.geofenceDao.insertEvent(event)
                } finally {
                    db.close()
                }
            }

        } catch (e: Exception) {
            Log.d(TAG, "Error happened while saving event", e)
        }
    }

    private fun scheduleWeeklyWorker(context: Context) {
        val workManager = WorkManager.getInstance(context)

        // The 7-day initial delay pushes the first upload a full week after scheduling.
        val periodicWork =
            PeriodicWorkRequest.Builder(GeofenceUploadWorker::class.java, 7, TimeUnit.DAYS)
                .setInitialDelay(7, TimeUnit.DAYS)
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                ).build()

        // KEEP leaves an existing schedule untouched, so calling this on every transition does not
        // restart the 7-day timer.
        workManager.enqueueUniquePeriodicWork(
            "GeofenceUploadWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            periodicWork
        )
    }
}
