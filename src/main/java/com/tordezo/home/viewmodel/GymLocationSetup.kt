/*
 * Forwards a user state to the model's gym location persistence setup; a null state throws.
 */
package com.tordezo.home.viewmodel

import com.tordezo.UserState

suspend fun setupGymLocation(model: HomeViewModel, state: UserState?) {
    model.setupGymLocationPersistence(state!!)
}
