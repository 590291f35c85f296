package com.tordezo

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State shared across screens: the navigation requests sent to MainActivity and the member's
 * profile photo.
 */
class SharedViewModel : ViewModel() {

    /**
     * A navigation request; destination -1 means there is nothing pending.
     */
    data class NavigateViewState(
        val destination: Int,
        val message: String? = null
    )

    private val _navigate = MutableLiveData<NavigateViewState>()
    val navigate: LiveData<NavigateViewState> = _navigate

    private val _hasProfileImage = MutableLiveData<Boolean>()
    val hasProfileImage: LiveData<Boolean> = _hasProfileImage

    private val _profileImage = MutableLiveData<Bitmap?>()
    val profileImage: LiveData<Bitmap?> = _profileImage

    var canShowImage: Boolean = true
    var cannotShowMessage: String = ""

    fun setNavigationDestination(destination: Int, message: String? = null) {
        _navigate.value = NavigateViewState(destination, message)
    }

    fun setHasProfileImage(hasProfileImage: Boolean) {
        _hasProfileImage.value = hasProfileImage
    }

    fun setProfileImage(profileImage: Bitmap?) {
        _profileImage.value = profileImage
    }
}
