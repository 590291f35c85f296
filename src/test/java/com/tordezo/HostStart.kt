package com.tordezo

import android.app.Application
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.squareup.picasso.PicassoProvider
import com.tordezo.pac.data.account.AccountDatabase
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The host's part of the app's start under Robolectric, which StartApp and the tests (AppDriver)
 * share: what Android does on a device with the app and Robolectric doesn't. The device's key store
 * (its stand-in) is installed; the manifest's content providers that Android starts with the app are
 * started (Picasso's: Picasso.get() reads its context from it); and WorkManager is started, as
 * androidx.startup's provider does on a device, naming Robolectric's process as the app's so that
 * WorkManager runs the work in it. WorkManager keeps its instance in statics that outlive a test
 * (WorkManager.initialize would hand back the first test's, bound to that test's app), so each
 * start makes a new one for the app of the run.
 *
 * [stop] ends what a test's start left open before Robolectric deletes the test's files: a
 * database connection still open then is closed later by the garbage collector, and that has
 * crashed the test JVM in SQLite's native code.
 */
object HostStart {
    private var workTasks: ExecutorService? = null
    private var workManager: WorkManagerImpl? = null

    @Suppress("RestrictedApi")
    fun start() {
        AndroidKeyStoreStandIn.install()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.tordezo.members.com.squareup.picasso")
        val tasks = Executors.newSingleThreadExecutor().also { workTasks = it }
        val configuration = Configuration.Builder().setDefaultProcessName(Application.getProcessName())
            .setTaskExecutor(tasks).build()
        workManager = WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor))
        WorkManagerImpl.setDelegate(workManager)
    }

    /** WorkManager's tasks waited out (up to 5 s) and its database closed; the app's database closed. */
    @Suppress("RestrictedApi")
    fun stop() {
        workTasks?.run { shutdown(); awaitTermination(5, TimeUnit.SECONDS) }
        workManager?.workDatabase?.close()
        GlobalContext.getOrNull()?.getOrNull<AccountDatabase>()?.close()
    }
}
