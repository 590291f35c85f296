package com.tordezo.geofencing

import androidx.room.Room
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.tordezo.AppDriver
import com.tordezo.pac.data.account.AccountDatabase
import com.tordezo.pac.data.geofence.GeofenceEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The weekly geofence upload: the events the receiver stored in the Room database are posted as
 *  JSON to the upload URL (the replacement server, through the setting) and deleted once it took
 *  them; when the upload fails they are kept for the next run. */
@RunWith(RobolectricTestRunner::class)
class GeofenceUploadTest {
    @get:Rule
    val app = AppDriver()

    private fun run(main: android.app.Activity): WorkInfo.State {
        val work = OneTimeWorkRequest.Builder(GeofenceUploadWorker::class.java).build()
        WorkManager.getInstance(main).enqueue(work)
        return app.waitFor {
            // done, or back in the queue after a run (a retry)
            WorkManager.getInstance(main).getWorkInfoById(work.id).get()
                ?.takeIf { it.state == WorkInfo.State.SUCCEEDED || it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0 }?.state
        }
    }

    @Test
    fun storedEventsAreUploadedAndDeletedAndKeptWhenTheUploadFails() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        val db = Room.databaseBuilder(main.applicationContext, AccountDatabase::class.java, AccountDatabase::class.java.name).build()
        runBlocking {
            db.geofenceDao.insertEvent(GeofenceEntity(ClubID = "0101", MemberNum = "100234", EventType = "ENTER", Timestamp = Date(), Latitude = 40.7661, Longitude = -111.8910))
            db.geofenceDao.insertEvent(GeofenceEntity(ClubID = "0101", MemberNum = "100234", EventType = "EXIT", Timestamp = Date(), Latitude = 40.7661, Longitude = -111.8910))
        }

        // (the weekly periodic run, as the receiver schedules it, is run once here)
        // the upload URL unreachable: the run asks to be retried and the events stay
        val server = System.getProperty("tordezo.server.url")
        System.setProperty("tordezo.server.url", "http://127.0.0.1:9/")
        assertEquals(WorkInfo.State.ENQUEUED, run(main))
        assertEquals(2, runBlocking { db.geofenceDao.getAllEvents() }.size)

        System.setProperty("tordezo.server.url", server)
        assertEquals(WorkInfo.State.SUCCEEDED, run(main))
        val uploaded = app.server.geofenceUploads()
        assertEquals(2, uploaded.size)
        assertTrue(uploaded[0], uploaded[0].contains("\"EventType\":\"ENTER\"") && uploaded[0].contains("\"ClubID\":\"0101\""))
        assertEquals(0, runBlocking { db.geofenceDao.getAllEvents() }.size)
        db.close()
    }
}
