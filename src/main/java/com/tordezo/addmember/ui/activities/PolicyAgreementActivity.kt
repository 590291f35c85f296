package com.tordezo.addmember.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.tordezo.ui.ui.theme.vsWhite
import dagger.hilt.android.AndroidEntryPoint

/**
 * Third PolicyAgreement callback opens AddMemberActivity and finishes this screen, so back from
 * there skips the agreement. The second callback only closes this screen.
 */
@AndroidEntryPoint
class PolicyAgreementActivity : Hilt_PolicyAgreementActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = vsWhite.toArgb()
        setContent {
            val systemUiController = rememberSystemUiController()
            systemUiController.setSystemBarsColor(color = vsWhite)
            systemUiController.setNavigationBarColor(color = vsWhite, darkIcons = true)
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = vsWhite
            ) {
                PolicyAgreement(
                    { },
                    { finish() },
                    {
                        startActivity(Intent(this, AddMemberActivity::class.java))
                        finish()
                    }
                )
            }
        }
    }
}
