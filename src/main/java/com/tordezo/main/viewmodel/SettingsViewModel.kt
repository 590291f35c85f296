/*
 * Builds the settings screen's state from the current user and lets the screen switch reward and
 * badge push notifications. Each user state emitted by the data manager is stored, then two
 * network calls run at the same time on the IO dispatcher. When both finish, one combined
 * SettingViewState is posted to settingsData. Toggle requests run on the IO dispatcher too, and
 * their outcome is posted to a separate LiveData per notification type, not to settingsData.
 */
package com.tordezo.main.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACNotificationEventTypeResponse
import com.tordezo.pac.models.members.NotificationEventType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val service: PACService,
    private val userDataManager: PACUserDataManager
) : ViewModel() {

    private val externalData: MediatorLiveData<SettingViewState> = MediatorLiveData()
    private val internalData: MediatorLiveData<SettingViewState> = MediatorLiveData()

    private val externalRewardNotificationData: MediatorLiveData<RewardNotificationViewState> = MediatorLiveData()
    private val externalBadgeNotificationData: MediatorLiveData<BadgeNotificationViewState> = MediatorLiveData()

    val settingsData: LiveData<SettingViewState>
        get() = externalData

    val rewardNotificationData: LiveData<RewardNotificationViewState>
        get() = externalRewardNotificationData

    val badgeNotificationData: LiveData<BadgeNotificationViewState>
        get() = externalBadgeNotificationData

    /**
     * Set only by onUserStateReceived, so reading stateData before the first emission throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userState: UserState
    val stateData: UserState
        get() = userState

    init {
        // Every user state emission triggers a fresh pair of fetches, so settingsData is rebuilt
        // whenever the user state changes.
        externalData.addSource(userDataManager.stateData) { onUserStateReceived(it) }
        // Any value set on internalData is forwarded unchanged to settingsData.
        externalData.addSource(internalData) { externalData.value = it }
    }

    private fun onUserStateReceived(userState: UserState) {
        this.userState = userState
        viewModelScope.launch(Dispatchers.IO) {
            // Both calls start before either is awaited, so the wait is about as long as the
            // slower call.
            val deferredNotificationStatus = async { getNotificationEventTypes() }
            val deferredHasVendingMachine =  async { hasRewardVendingMachine() }

            onDataReceived(deferredNotificationStatus.await(), deferredHasVendingMachine.await())
        }
    }

    /**
     * Runs on the IO dispatcher, which is why the result goes out with postValue and not setValue.
     */
    private fun onDataReceived(notificationEventTypes: List<NotificationEventType>, hasVendingMachine: Boolean) {

        // Only the first match of each event type counts. If the list is [Reward on, Badge off],
        // the state gets rewardNotificationOn true and badgeNotificationOn false. A type missing
        // from the list keeps its default of false.
        val reward =  notificationEventTypes.filter { it.eventType == REWARD_NOTIFICATION }

        val badge =  notificationEventTypes.filter { it.eventType == BADGE_NOTIFICATION }

        val state = SettingViewState().apply {

            if (reward.isNotEmpty()) {
                rewardNotificationOn = reward[0].notificationOn
            }

            if (badge.isNotEmpty()) {
                badgeNotificationOn = badge[0].notificationOn
            }

            isLoading = false

            this.hasVendingMachine = hasVendingMachine
        }
        externalData.postValue(state)
    }

    fun togglePushNotification(type: String, toggle: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            toggleNotification(type, toggle)
        }
    }

  /**
   * Blocks on execute(), so it must be called off the main thread. An unsuccessful response, a
   * null body or any exception yields an empty list, which leaves both flags false.
   */
  internal  fun getNotificationEventTypes(): List<NotificationEventType> {
        try {
            val response = service.getNotificationEventTypes(
                userState.clubAt,
                "Bearer ${userState.sessionKey}",
                userState.clubId,
                userState.memberNumber
            ).execute()

            if (response.isSuccessful && response.body() != null) {
                return PACNotificationEventTypeResponse.fromDto(response.body())
            }
        } catch (ex: Exception) {
            Log.d(TAG, "Failed to get initial notification status")
        }
        return emptyList()
    }

    internal suspend fun hasRewardVendingMachine() : Boolean {
        try {
            val pacLocationResponse =  service.getHomeGymLocation(
                userState.clubAt,
                userState.sessionKey
            )

            val location = pacLocationResponse
            // A null location counts the same as having no vending machine.
            return location?.hasRewardVendingMachine ?: false
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "Response was unsuccessful for get home gym", e)
        }
        return false
    }

    /**
     * Any type other than BADGE_NOTIFICATION reports to the reward LiveData. If userState is not
     * yet set, reading it throws inside the try, and failure is posted.
     */
    private fun toggleNotification(type: String, toggle: Boolean) {
        // Initiate network call
        try {
            if (service.togglePushNotification(
                    userState.clubAt,
                    "Bearer ${userState.sessionKey}",
                    userState.clubId,
                    userState.memberNumber,
                    type,
                    toggle
                ).execute().isSuccessful){
                if (type == BADGE_NOTIFICATION)
                    externalBadgeNotificationData.postValue(BadgeNotificationViewState(isLoading = false, toggleSuccess = true))
                else
                    externalRewardNotificationData.postValue(RewardNotificationViewState(isLoading = false, toggleSuccess = true))
                // The early return stops the failure post below from also running after a success.
                return
            }

        } catch (ex: Exception) {
            Log.d(TAG, "Failed to toggle off notification")
        }

        // Reached on an unsuccessful response or an exception.
        if (type == BADGE_NOTIFICATION)
            externalBadgeNotificationData.postValue(BadgeNotificationViewState(isLoading = false, toggleSuccess = false))
        else
            externalRewardNotificationData.postValue(RewardNotificationViewState(isLoading = false, toggleSuccess = false))
    }

    /**
     * The fields are mutable so onDataReceived can fill them in with apply. isLoading starts true
     * until a fetch completes.
     */
    class SettingViewState(
        var isLoading: Boolean = true,
        var rewardNotificationOn: Boolean = false,
        var badgeNotificationOn: Boolean = false,
        var hasVendingMachine: Boolean = false
    )

    class RewardNotificationViewState(
        val isLoading: Boolean = true,
        val toggleSuccess: Boolean = false
    )

    class BadgeNotificationViewState(
        val isLoading: Boolean = true,
        val toggleSuccess: Boolean = false
    )


    companion object {
        private const val TAG = "SettingsViewModel"
        /**
         * These values are matched against NotificationEventType.eventType and are also the type
         * strings passed to togglePushNotification.
         */
        const val REWARD_NOTIFICATION = "Reward"
        const val BADGE_NOTIFICATION = "Badge"
    }

}
