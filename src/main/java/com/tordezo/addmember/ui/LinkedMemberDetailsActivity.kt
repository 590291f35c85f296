package com.tordezo.addmember.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.tordezo.ui.ui.theme.vsWhite

class LinkedMemberDetailsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val systemUiController = rememberSystemUiController()
            // System bar colors are set inside the composition. The true argument asks for dark
            // navigation bar icons so they stay visible on the white bar.
            systemUiController.setSystemBarsColor(vsWhite)
            systemUiController.setNavigationBarColor(vsWhite,true)
            Surface(modifier = Modifier
                .fillMaxSize(),
                color = vsWhite
            ) {
                // The shown details are fixed literals. The final label is passed by position
                // after the named arguments.
                LinkedMemberDetailsView(
                    name = "name",
                    dob = "dob",
                    gender = "gender",
                    phoneNumber = "phone",
                    email = "email",
                    "STUDIO MEMBERSHIP"
                )
            }
        }

    }

}
