package com.tordezo.geofencing

import android.content.Context
import androidx.room.Room
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.GsonBuilder
import com.tordezo.pac.data.account.AccountDatabase
import com.tordezo.pac.data.geofence.DateAdapter
import com.tordezo.pac.data.geofence.GeofenceEntity
import java.util.Date
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends all stored events in one request and deletes them only after a successful response.
 */
class GeofenceUploadWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val db = Room.databaseBuilder(applicationContext, AccountDatabase::class.java, AccountDatabase::class.java.name).build()
        return try { uploadStoredEvents(db) } finally { db.close() }
    }

    private suspend fun uploadStoredEvents(db: AccountDatabase): Result {
        val events = db.geofenceDao.getAllEvents()

        if (events.isEmpty()) {
            return Result.success()
        }

        // Deletion is by the uploaded ids, so rows added after the read survive. On failure the
        // rows stay and retry() has WorkManager run the work again after a backoff.
        if (uploadEventsToLambda(events)) {
            // Delete the events that were uploaded
            db.geofenceDao.deleteEvents(events.map { it.id })
        } else {
            return Result.retry()
        }

        return Result.success()
    }

    private fun uploadEventsToLambda(events: List<GeofenceEntity>): Boolean {
        val client = OkHttpClient()
        val eventsJson = GsonBuilder().registerTypeAdapter(Date::class.java, DateAdapter()).create().toJson(events)
        val request = okhttp3.Request.Builder()
            .url(com.tordezo.pac.ServerUrlSetting.rewrite("https://geofence-upload.example/"))
            .post(eventsJson.toRequestBody("application/json".toMediaType()))
            .addHeader("Authorization", "Bearer <API_TOKEN>")
            .build()

        try {
            val response = client.newCall(request).execute()
            // Only a 2xx status counts as uploaded.
            return response.isSuccessful
        } catch (e: Exception) {
            // A failed request counts as an unsuccessful upload
        }
        return false
    }
}
