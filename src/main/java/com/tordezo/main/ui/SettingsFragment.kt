/*
 * Builds the settings screen: reward and badge push-notification switches, a change-password
 * entry, a link to the system app-details page and, when device developer options are on or debug
 * is enabled, a checkbox that points the PAC API hosts at test or production. onCreateView binds
 * the views, sets up the developer section and disables both switches. Once the view model's
 * settingsData stops loading, the switches get their stored state, observers and listeners are
 * attached, and the switches are enabled again. A failed toggle flips its switch back, and the
 * isRevertingSwitch flag keeps that flip from sending a new request.
 */
package com.tordezo.main.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.urbanairship.UAirship
import com.tordezo.AccountType
import com.tordezo.R
import com.tordezo.account.ui.changepassword.ChangePasswordActivity
import com.tordezo.domain.AppConfiguration
import com.tordezo.main.viewmodel.SettingsViewModel
import com.tordezo.pac.module.PACModule
import com.tordezo.util.MembershipType

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import org.koin.androidx.viewmodel.ext.android.viewModel

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    @Inject
    lateinit var preferenceManager: SharedPreferences

    @Inject
    lateinit var appConfiguration: AppConfiguration

    private lateinit var changePasswordFrameLayout: FrameLayout
    private lateinit var rewardNotificationLinearLayout: LinearLayout
    private lateinit var badgeNotificationLinearLayout: LinearLayout
    private lateinit var appDeviceSettingsLinearLayout: LinearLayout
    private lateinit var developerOptionsLinearLayout: LinearLayout


    private lateinit var rewardNotificationSwitch: SwitchCompat
    private lateinit var badgeNotificationSwitch: SwitchCompat
    private lateinit var developerSettingCheckBox: CheckBox
    private lateinit var lineSeparator: TextView
    private lateinit var apiInUse: TextView

    /**
     * Obtained through Koin's viewModel delegate and created on first access.
     */
    private val viewModel: SettingsViewModel by viewModel()

    /**
     * True only while an observer is flipping a switch back after a failed toggle; both
     * checked-change listeners skip the view model call while it is set.
     */
    private var isRevertingSwitch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the injected instance, so every read and write below uses the private file
        // named API_SETTING.
        preferenceManager =
            requireContext().getSharedPreferences(API_SETTING, Context.MODE_PRIVATE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        setReferences(view)
        setDeveloperSettings()
        // The switches stay disabled, and have no listeners, until settingsData reports it has
        // loaded.
        rewardNotificationSwitch.isEnabled = false
        badgeNotificationSwitch.isEnabled = false

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.settingsData.observe(viewLifecycleOwner) { data ->
            if (!data.isLoading) {
                // On the first loaded emission the checked states are set before setListeners
                // runs, so these initial values send no toggle request.
                setNotificationStatus(data)
                setObservers()
                // Each view holds one listener, so calling this on a later emission replaces the
                // earlier listeners rather than adding more.
                setListeners()
                rewardNotificationSwitch.isEnabled = true
                badgeNotificationSwitch.isEnabled = true
                // The reward row is hidden for Employee, Comp or Corp accounts, for a membership
                // type whose text contains Basic's or Fitness's name (ignoring case), or when
                // there is no vending machine. If any one of these holds, the row is hidden even
                // when the others do not.
                if ((viewModel.stateData.accountTypeIs(AccountType.Employee)
                            || viewModel.stateData.accountTypeIs(AccountType.Comp)
                            || viewModel.stateData.accountTypeIs(AccountType.Corp))
                    || viewModel.stateData.membershipType
                        .contains(MembershipType.Basic.toString(), ignoreCase = true)
                    || viewModel.stateData.membershipType
                        .contains(MembershipType.Fitness.toString(), ignoreCase = true)
                    || !data.hasVendingMachine
                ) {
                    rewardNotificationLinearLayout.visibility = View.GONE
                    rewardNotificationSwitch.isEnabled = false
                }
            }
        }
    }

    /**
     * DEVELOPMENT_SETTINGS_ENABLED is read with a default of 0, so the developer section shows
     * only when it reads 1 or the configuration has debug enabled.
     */
    private fun setDeveloperSettings() {
        //This is used for developer options.
        val developerOption = Settings.Secure.getInt(
            requireContext().contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
        )

        //Is developer option enabled or is this a debug build
        if (developerOption == 1 || appConfiguration.isDebugEnabled) {

            // When the key has never been stored, the checkbox follows whatever host PACModule
            // currently holds.
            val apiSetting = preferenceManager.getBoolean(API_IDENTIFIER, setDefault())

            val editor = preferenceManager.edit()

            // The checkbox is set before its listener is attached at the next step, so restoring
            // the saved state neither rewrites the hosts nor saves the preference again.
            if (apiSetting) {
                developerSettingCheckBox.isChecked = true
                apiInUse.text =  getString(R.string.use_test_services)
            } else {
                developerSettingCheckBox.isChecked = false
                apiInUse.text =  getString(R.string.use_prod_services)
            }

            // Both static host fields on PACModule are changed immediately, so later requests
            // built from them use the new hosts, and the choice is saved under API_IDENTIFIER
            // through the single editor created above.
            developerSettingCheckBox.setOnCheckedChangeListener { _, isChecked: Boolean ->
                PACModule.BASE_URL_host = if (isChecked) {
                    "https://test.pacapi.example/"
                } else {
                    "https://pacapi.example/"

                }

                PACModule.BASE_SECURE_URL_host = if (isChecked) {
                    "https://test.secureapi.example/"
                } else {
                    "https://secureapi.example/"
                }
                if (isChecked) {
                    apiInUse.text =  getString(R.string.use_test_services)
                    editor.putBoolean(
                        API_IDENTIFIER,
                        true
                    ).apply()
                } else {
                    apiInUse.text =  getString(R.string.use_prod_services)
                    editor.putBoolean(
                        API_IDENTIFIER,
                        false
                    ).apply()
                }
            }

            developerOptionsLinearLayout.visibility = View.VISIBLE
            lineSeparator.visibility = View.VISIBLE
        } else {
            developerOptionsLinearLayout.visibility = View.GONE
            lineSeparator.visibility = View.GONE
        }
    }

    /**
     * Returns true when the current base host contains "test" in any case; for example, the test
     * host assigned in the checkbox listener yields true and the production host yields false.
     */
    private fun setDefault(): Boolean {
        return PACModule.BASE_URL_host.contains("test", ignoreCase = true)
    }


    /**
     * Sets the switches to the state the view model loaded.
     */
    private fun setNotificationStatus(data: SettingsViewModel.SettingViewState) {
        rewardNotificationSwitch.isChecked = data.rewardNotificationOn
        badgeNotificationSwitch.isChecked = data.badgeNotificationOn
    }


    /**
     * The switch already shows the user's new value when a toggle fails, so the failure is undone
     * by inverting whatever it shows now.
     */
    private fun setObservers() {

        viewModel.rewardNotificationData.observe(viewLifecycleOwner) { data ->
            if (!data.isLoading) {
                if (!data.toggleSuccess) {
                    // Set before the flip so the checked-change listener does not treat the revert
                    // as a new user toggle.
                    isRevertingSwitch = true
                    rewardNotificationSwitch.isChecked = !rewardNotificationSwitch.isChecked
                    isRevertingSwitch = false
                }
            }
        }

        viewModel.badgeNotificationData.observe(viewLifecycleOwner) { data ->
            if (!data.isLoading) {
                if (!data.toggleSuccess) {
                    isRevertingSwitch = true
                    badgeNotificationSwitch.isChecked = !badgeNotificationSwitch.isChecked
                    isRevertingSwitch = false
                }
            }
        }
    }

    /**
     * Each handler depends on views bound by setReferences.
     */
    private fun setListeners() {
        changePasswordFrameLayout.setOnClickListener {
            val intent = Intent(
                context,
                ChangePasswordActivity::class.java
            )
            startActivity(intent)
        }

        rewardNotificationSwitch.setOnCheckedChangeListener { _, state ->

            if (!isRevertingSwitch) viewModel.togglePushNotification("Reward", state)
        }


        badgeNotificationSwitch.setOnCheckedChangeListener { _, state ->

            if (!isRevertingSwitch) viewModel.togglePushNotification("Badge", state)

        }

        appDeviceSettingsLinearLayout.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // Opens the system details page for the package name UAirship reports.
            val uri: Uri = Uri.fromParts("package", UAirship.getPackageName(), null)
            intent.data = uri
            startActivity(intent)
        }

    }

    /**
     * Must run before any other method here, because every view field is lateinit and reading one
     * before it is assigned throws.
     */
    private fun setReferences(view: View) {
        changePasswordFrameLayout = view.findViewById(R.id.setting_change_password_linear_layout)
        rewardNotificationLinearLayout =
            view.findViewById(R.id.setting_reward_notification_linear_layout)
        badgeNotificationLinearLayout =
            view.findViewById(R.id.setting_badge_notification_linear_layout)
        appDeviceSettingsLinearLayout =
            view.findViewById(R.id.setting_device_app_linear_layout)
        developerOptionsLinearLayout =
            view.findViewById(R.id.setting_developer_option_linear_layout)


        rewardNotificationSwitch = view.findViewById(R.id.reward_notification_switch)
        badgeNotificationSwitch = view.findViewById(R.id.badge_notification_switch)
        developerSettingCheckBox = view.findViewById(R.id.setting_checkbox)
        lineSeparator = view.findViewById(R.id.last_line_separator)
        apiInUse = view.findViewById(R.id.setting_api_in_use)

    }

    /**
     * API_SETTING names the private preferences file and API_IDENTIFIER is the boolean key that
     * records whether test endpoints are chosen.
     */
    companion object {
        const val TAG = "SettingsFragment"
        const val API_IDENTIFIER = "use_test_endpoints"
        const val API_SETTING = "apiSetting"
    }
}
