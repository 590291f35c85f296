/*
 * Hosts the tanning waiver flow in Compose. It reads an optional account and address from the
 * launching intent and paints the system bars white, with dark navigation icons. It hands the
 * account to the view model, then renders AppNavigation full screen with that same view model.
 */
package com.tordezo.account.ui.tanningwaiver

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.tordezo.AbstractVasaActivity
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.viewmodel.tanningwaiver.TanningWaiverViewModel
import com.tordezo.pac.models.members.Address
import com.tordezo.ui.ui.theme.vsWhite
import org.koin.androidx.viewmodel.ext.android.viewModel

class TanningWaiverActivity : AbstractVasaActivity() {

    /**
     * Null until the content lambda reads the intent extra, and stays null when the launcher
     * passed no account.
     */
    private var vasaAccount: VasaAccount? = null
    private var address: Address? = null
    /**
     * Resolved lazily through Koin; the same instance is later passed to AppNavigation.
     */
    private val viewModel by viewModel<TanningWaiverViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            vasaAccount =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("arg_vasa_account", VasaAccount::class.java)
                } else {
                    intent.getParcelableExtra("arg_vasa_account")
                }

            address =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("arg_vasa_address", Address::class.java)
                } else {
                    intent.getParcelableExtra("arg_vasa_address")
                }


            // These reads and the view model call sit inside the composable content, so they run
            // when it composes rather than once before it.
            val systemUiController = rememberSystemUiController()
            systemUiController.setSystemBarsColor(
                color = vsWhite
            )
            systemUiController.setNavigationBarColor(
                color = vsWhite,
                darkIcons = true
            )

            // The address is optional; account details are only set when an account was passed
            val account = vasaAccount
            if (account != null) {
                viewModel.setVasaAccountDetails(account, address)
            }


            Surface(
                modifier = Modifier.fillMaxSize(),
                color = vsWhite
            ) {
                AppNavigation(viewModel = viewModel)
            }
        }
    }

}
