package com.tordezo.main.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.urbanairship.messagecenter.Message
import com.tordezo.AbstractVasaActivity
import com.tordezo.ui.ui.theme.vsWhite

class AirshipWebViewActivity: AbstractVasaActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Colours the status bar directly on the window, before any composition runs.
        window.statusBarColor = vsWhite.toArgb()

        setContent {
            showLoadingDialog(supportFragmentManager)
            val systemUiControl = rememberSystemUiController()
            systemUiControl.setSystemBarsColor(vsWhite)
            // true asks for dark navigation bar icons, so they stay visible on the white bar.
            systemUiControl.setNavigationBarColor(vsWhite, true)

            // Starts as null; remember keeps this holder across recompositions, so a value written
            // into it is not lost.
            val message = remember { mutableStateOf<Message?>(null) }
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .fillMaxWidth(),
                color = vsWhite,
            ) {
                AirshipWebViewContent(this, message)
            }
        }
    }
}
