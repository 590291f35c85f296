package com.tordezo.geofencing

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.room.Room
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.maps.model.LatLng
import com.tordezo.AppDriver
import com.tordezo.pac.data.account.AccountDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The geofence receiver, sent a transition through the app's own PendingIntent as Play services
 *  sends one: the transition and the triggering geofences in the extras that
 *  GeofencingEvent.fromIntent reads, each geofence serialized as Play services does. */
@RunWith(RobolectricTestRunner::class)
class GeofenceReceiverTest {
    @get:Rule
    val app = AppDriver()

    private fun transition(type: Int, vararg geofences: Geofence) = Intent()
        .putExtra("com.google.android.location.intent.extra.transition", type)
        .putExtra("com.google.android.location.intent.extra.geofence_list",
            ArrayList(geofences.map { SafeParcelableSerializer.serializeToBytes(it as SafeParcelable) }))

    @Test
    fun transitionsAreStoredEnterRemindsOnceAMonthAndTheUploadIsScheduled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        val notifications = shadowOf(main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val db = Room.databaseBuilder(main.applicationContext, AccountDatabase::class.java, AccountDatabase::class.java.name).build()
        // the geofence the app registers for the home gym (its GeofenceHelper builds it)
        val helper = GeofenceHelper(main)
        val downtown = helper.getGeofence("0101", LatLng(40.7661, -111.8910), 150f,
            Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
        fun deliver(type: Int, count: Int) {
            helper.geofencePendingIntent.send(main, 0, transition(type, downtown))
            app.waitFor { runBlocking { db.geofenceDao.getAllEvents() }.takeIf { it.size == count } }
        }

        deliver(Geofence.GEOFENCE_TRANSITION_ENTER, 1)
        assertEquals("Remember that fitness goal?",
            shadowOf(notifications.allNotifications.single()).contentTitle.toString())
        (main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()

        // an event that Play services marks as failed (geofencing turned off) stores nothing
        helper.geofencePendingIntent.send(main, 0, transition(Geofence.GEOFENCE_TRANSITION_EXIT, downtown)
            .putExtra("gms_error_code", GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE))
        // leaving and coming back within the month: both stored, no second reminder
        deliver(Geofence.GEOFENCE_TRANSITION_EXIT, 2)
        deliver(Geofence.GEOFENCE_TRANSITION_ENTER, 3)
        assertTrue(notifications.allNotifications.isEmpty())

        val events = runBlocking { db.geofenceDao.getAllEvents() }
        assertEquals(listOf("ENTER", "EXIT", "ENTER"), events.map { it.EventType })
        assertTrue(events.all { it.ClubID == "0101" && it.MemberNum == "100234" && it.Latitude == 40.7661 })
        // the weekly upload is scheduled once
        val work = WorkManager.getInstance(main).getWorkInfosForUniqueWork("GeofenceUploadWorker").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)

        // a month on, the next ENTER reminds again
        main.getSharedPreferences("noti_prefs", Context.MODE_PRIVATE).edit().putString("nextNotiDate", "2020-01-01 00:00:00").commit()
        deliver(Geofence.GEOFENCE_TRANSITION_ENTER, 4)
        assertEquals(1, notifications.allNotifications.size)
        db.close()
    }
}
