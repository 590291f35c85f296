package com.tordezo.account.ui.guest

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.tordezo.AbstractVasaActivity
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.VsWhite
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt entry point, so the activity can receive injected dependencies like other screens built on
 * AbstractVasaActivity.
 */
@AndroidEntryPoint
class AddGuestDetails() : AbstractVasaActivity() {
    private var mSelectedDate: Int = 0
    private var mSelectedMonth: Int = 0
    private var mSelectedYear: Int = 0
    val dateOfBirth: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val systemUiController = rememberSystemUiController()
            // The navigation bar is set again with dark icons so they stay visible against the
            // white background.
            systemUiController.setSystemBarsColor(VsWhite)
            systemUiController.setNavigationBarColor(VsWhite, darkIcons = true)
            VsTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = VsWhite) {
                    // Both the submit and back callbacks just close this screen and return to the
                    // caller.
                    addMemberView(
                        buttonClickCallback = {
                            finish()
                        },
                        goBackAction = {
                            finish()
                        },
                        context = this
                    )
                }
            }
        }
    }
}
