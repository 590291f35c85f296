/*
 * Turns an unlink request's HTTP response into view model state updates. A 200 with a body posts a
 * default state, runs the frozen-membership removal, then posts success with the body as the
 * message. Other codes with an error body show the system error dialog.
 */
package com.tordezo.account.viewmodel.plans

import com.google.gson.Gson
import com.tordezo.pac.PACErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal class UnlinkPrimaryMemberService(
    private val response : Response<String>,
    private val viewModel: PlansViewModel
) {
    suspend operator fun invoke(){
        if (response.code() == 200) {
            response.body()?.let { success ->
                viewModel.removeLinkedMemberData.postValue(
                    PlansViewModel.RemoveLinkedMemberViewState()
                )

                // The removal finishes on the Default dispatcher before the success state is
                // posted.
                withContext(Dispatchers.Default) {
                    viewModel.removeFrozenMembershipsCall()
                }

                viewModel.removeLinkedMemberData.postValue(
                    PlansViewModel.RemoveLinkedMemberViewState(
                        isLoading = false,
                        success = true,
                        message = success
                    )
                )
            }
        } else {
            response.errorBody()?.let {
                // An error body that cannot be parsed gives null instead of throwing, and the
                // dialog is posted either way.
                val result: PACErrorResponse? = try {
                    Gson().fromJson(it.string(), PACErrorResponse::class.java)
                } catch (e: Exception) {
                    null
                }
                result?.message
                viewModel.externalSystemError.postValue(
                    PlansViewModel.SystemErrorViewState(showSystemErrorDialog = true)
                )
            }
        }
    }
}
