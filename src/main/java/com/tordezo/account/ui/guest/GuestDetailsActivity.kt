package com.tordezo.account.ui.guest

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.toArgb
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.gson.Gson
import com.tordezo.AbstractVasaActivity
import com.tordezo.pac.models.guests.GuestPrivileges
import com.tordezo.ui.ui.theme.VsWhite

class GuestDetailsActivity : AbstractVasaActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = VsWhite.toArgb()

        // Without a "guestDetails" extra no content is set, so the screen shows only its white
        // status bar.
        if (intent.hasExtra("guestDetails")) {
            val guestDetails = intent.getStringExtra("guestDetails")
            // The extra is expected to hold GuestPrivileges serialized as a JSON string.
            val privileges: GuestPrivileges =
                Gson().fromJson(guestDetails, GuestPrivileges::class.java)
            setContent {
                val systemUiController = rememberSystemUiController()
                systemUiController.setSystemBarsColor(VsWhite)
                systemUiController.setNavigationBarColor(VsWhite, darkIcons = true)
                // The close button and the trailing callback both just finish the activity.
                GuestDetailsView(privileges,
                    closeClick = {
                        finish()
                    }) { finish() }
            }
        }
    }
}
