package com.tordezo

import android.app.Application
import com.jakewharton.threetenabp.AndroidThreeTen
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes
import com.tordezo.account.module.AccountModule
import com.tordezo.addmember.module.AddMemberModule
import com.tordezo.appcenter.ApplicationCrashHandler
import com.tordezo.home.module.HomeModule
import com.tordezo.location.module.LocationsModule
import com.tordezo.login.module.LoginModule
import com.tordezo.main.module.MainModule
import com.tordezo.module.SharedModule
import com.tordezo.myactivity.module.MyActivityModule
import com.tordezo.pac.module.PACModule
import com.tordezo.payment.module.PaymentModule
import com.tordezo.purchase.module.PurchaseModule
import com.tordezo.schedule.module.ScheduleModule
import com.tordezo.whatsnew.module.WhatsNewModule
import com.urbanairship.Autopilot
import dagger.hilt.android.HiltAndroidApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import zendesk.core.Zendesk
import zendesk.support.Support

/**
 * Starts Koin with every module of the app, and the crash reporting, push and help-centre SDKs.
 * Hilt injects it first, so the Koin singles that bridge to Hilt can reach the Hilt component.
 */
@HiltAndroidApp
class TordeZoApplication : Hilt_TordeZoApplication() {

    override fun onCreate() {
        super.onCreate()

        AndroidThreeTen.init(this)

        startKoin {
            androidContext(this@TordeZoApplication)
            modules(
                SharedModule.coreModules,
                PACModule.pacModules,
                LoginModule.loginModules,
                MainModule.mainModules,
                WhatsNewModule.whatsNewModule,
                AccountModule.accountModules,
                AddMemberModule.addMemberModules,
                HomeModule.homeModules,
                LocationsModule.locationsModule,
                MyActivityModule.myActivityModules,
                PaymentModule.paymentModules,
                PurchaseModule.purchaseModules,
                ScheduleModule.scheduleModules
            )
        }

        AppCenter.start(this, getString(R.string.appcenter_app_secret), Crashes::class.java)
        Crashes.setListener(ApplicationCrashHandler())

        // Takes off with the options of the autopilot named in the manifest (TordeZoAutopilot).
        Autopilot.automaticTakeOff(this)

        // Zendesk must be set up before the screens set an identity or open help articles.
        Zendesk.INSTANCE.init(
            this,
            getString(R.string.zendesk_url),
            getString(R.string.zendesk_application_id),
            getString(R.string.zendesk_oauth_client_id)
        )
        Support.INSTANCE.init(Zendesk.INSTANCE)
    }
}
