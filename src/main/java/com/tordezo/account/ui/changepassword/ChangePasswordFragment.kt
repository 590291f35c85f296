/*
 * Runs a change-password screen. Each edit in the three masked password fields goes to
 * ChangePasswordViewModel for validation, and the validation states it emits come back through
 * onStateReceived, which sets or clears that field's error and decides again whether the update
 * button is enabled. Pressing the button shows a loading dialog and asks the view model to change
 * the password. The getChangePasswordData observer hides the dialog once loading ends, then either
 * returns RESULT_OK with a message extra and finishes the activity, or shows a snackbar. Views are
 * bound before masking and listeners are set up, and one showPass flag keeps the visibility toggle
 * of all three fields in step.
 */
package com.tordezo.account.ui.changepassword

import android.app.Activity
import android.content.Intent
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tordezo.AbstractVasaFragment
import com.tordezo.account.R
import com.tordezo.account.viewmodel.changepassword.ChangePasswordViewModel
import com.tordezo.account.viewmodel.changepassword.ChangePasswordViewModel.ValidatePasswordViewState
import com.tordezo.extensions.addAfterTextChangedListener
import com.tordezo.extensions.showSnackBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordFragment : AbstractVasaFragment() {

    private val viewModel by viewModel<ChangePasswordViewModel>()
    private lateinit var oldPWField: TextInputEditText
    private lateinit var oldPWLayout: TextInputLayout
    private lateinit var newPWField: TextInputEditText
    private lateinit var newPWLayout: TextInputLayout
    private lateinit var confirmPWField: TextInputEditText
    private lateinit var confirmPWLayout: TextInputLayout
    private lateinit var updatePasswordButton: MaterialButton
    /**
     * Shared by all three fields. It starts false, which matches transformPasswordFields masking
     * every field at creation.
     */
    private var showPass = false

    companion object {
        fun newInstance() = ChangePasswordFragment()
        /**
         * These are field tags, passed to validate and matched against
         * ValidatePasswordViewState.type in onStateReceived, and against the field in fireOnClick.
         */
        internal const val OLD_PASSWORD = 23
        internal const val NEW_PASSWORD = 24
        internal const val CONFIRM_PASSWORD = 25
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_change_password, container, false)
        // This must run first, because the lateinit fields it assigns are read by the next two
        // calls.
        setReferences(rootView)
        transformPasswordFields()
        setFieldListeners()
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner ties both subscriptions to the view, so they stop when
        // the view is destroyed.
        viewModel.getValidatePasswordViewState().observe(viewLifecycleOwner) {
            onStateReceived(it)
        }
        viewModel.getChangePasswordData.observe(viewLifecycleOwner) {
            // Emissions that are still loading are ignored. The dialog shown by the button click
            // is hidden only when a finished result arrives, whether it succeeded or failed.
            if (!it.isLoading) {
                hideLoadingDialog()
                if (it.success) {
                    // The calling activity receives the confirmation text under the
                    // "toast_message" key together with RESULT_OK.
                    val intent = Intent().apply {
                        putExtra(
                            "toast_message",
                            getString(R.string.password_updated)
                        )
                    }
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    requireActivity().finish()
                } else {
                    val errorMessage = it.errorMessage
                    // A null or blank server message falls back to the generic
                    // password_not_updated string.
                    if (!errorMessage.isNullOrBlank()) {
                        showSnackBar(errorMessage, 1)
                    } else {
                        showSnackBar(getString(R.string.password_not_updated), 1)
                    }

                }
            }
        }
    }

    private fun transformPasswordFields() {
        // The font is loaded once and shared by all three fields.
        val montserratLight = ResourcesCompat.getFont(requireContext(), R.font.montserrat_regular)
        oldPWField.apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            typeface = montserratLight
            transformationMethod = PasswordTransformationMethod()
        }
        newPWField.apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            typeface = montserratLight
            transformationMethod = PasswordTransformationMethod()
        }
        confirmPWField.apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            typeface = montserratLight
            transformationMethod = PasswordTransformationMethod()
        }
    }

    private fun onStateReceived(viewState: ValidatePasswordViewState) {
        val isError = !viewState.isValid
        // A type matching none of the three tags changes nothing, and the button is not
        // re-evaluated for it.
        when (viewState.type) {
            OLD_PASSWORD -> setErrorState(oldPWLayout, isError, viewState.errorId)
            NEW_PASSWORD -> {
                setErrorState(newPWLayout, isError, viewState.errorId)
            }
            CONFIRM_PASSWORD -> setErrorState(confirmPWLayout, isError, viewState.errorId)
        }
    }

    private fun setErrorState(view: TextInputLayout, isError: Boolean, errorMessage: Int) {
        // An errorId of 0 carries no message, so even an invalid state clears the error in that
        // case.
        if (isError && errorMessage != 0) {
            view.isErrorEnabled = true
            // Assigning the error only when its text differs avoids re-setting an identical
            // message on every keystroke.
            if (view.error.toString() != getString(errorMessage)) {
                view.error = getString(errorMessage)
            }
        } else {
            view.error = null
            view.isErrorEnabled = false
        }
        // Every state update re-evaluates the button from all three fields, not just the one that
        // changed.
        activateButton()
    }

    private fun activateButton() {
        // For example, with old and new valid and filled but confirm empty, the last term is false
        // and the button stays disabled. All six conditions must hold.
        updatePasswordButton.isEnabled =
            oldPWLayout.error.isNullOrBlank() && oldPWField.text.isNullOrBlank().not()
                    && newPWLayout.error.isNullOrBlank() && newPWField.text.isNullOrBlank().not()
                    && confirmPWLayout.error.isNullOrBlank() && confirmPWField.text.isNullOrBlank().not()
    }

    private fun setReferences(view: View) {
        oldPWLayout = view.findViewById(R.id.oldPasswordLayout)
        oldPWField = view.findViewById(R.id.oldPassword)
        newPWLayout = view.findViewById(R.id.newPasswordLayout)
        newPWField = view.findViewById(R.id.newPassword)
        confirmPWLayout = view.findViewById(R.id.confirmPasswordLayout)
        confirmPWField = view.findViewById(R.id.confirmPassword)
        updatePasswordButton = view.findViewById(R.id.updatePasswordButton)
    }

    private fun setFieldListeners() {
        passwordHandler(oldPWField, OLD_PASSWORD)
        oldPWField.addAfterTextChangedListener {
            viewModel.validate(it, OLD_PASSWORD, true)
        }
        passwordHandler(newPWField, NEW_PASSWORD)
        newPWField.addAfterTextChangedListener {
            viewModel.validate(it, NEW_PASSWORD, true)
            // The confirm field is re-checked against the new value only when it is non-blank, so
            // an empty confirm field is not flagged while the new password is typed.
            if (confirmPWField.text.isNullOrBlank().not()) viewModel.validate(
                confirmPWField.text.toString(), CONFIRM_PASSWORD, true, it
            )
        }
        passwordHandler(confirmPWField, CONFIRM_PASSWORD)
        confirmPWField.addAfterTextChangedListener {
            // Confirmation is always compared with the current text of the new-password field.
            viewModel.validate(
                it,
                CONFIRM_PASSWORD,
                true,
                newPWField.text.toString()
            )
        }

        updatePasswordButton.setOnClickListener {
            // The observer in onActivityCreated hides this dialog once the request stops loading.
            showLoadingDialog()
            viewModel.changePassword(oldPWField.text.toString(), newPWField.text.toString())

        }
    }

    private fun passwordHandler(passwordField: TextInputEditText, layoutId: Int) {
        passwordField.setOnTouchListener { v, event ->
            // A tap on the right-hand drawable toggles password visibility
            if (event?.action == MotionEvent.ACTION_UP) {
                // Index 2 of compoundDrawables is the right drawable. A release within that icon's
                // width from the right edge counts as a toggle tap.
                val drawableRightWidth = passwordField.compoundDrawables[2].bounds.width()
                if (event.x >= (passwordField.width - drawableRightWidth)) {
                    setDrawable(passwordField)
                    fireOnClick(layoutId)
                }
            }
            // The event is still passed to the view so that its normal cursor and focus handling
            // runs. If there is no view, the event is reported as consumed.
            v?.onTouchEvent(event) ?: true
        }
    }

    private fun setDrawable(passwordField: TextInputEditText) {
        // When showPass is false the text is shown with the show icon; when true the text is
        // masked with the hide icon. Each call then flips showPass.
        if (!showPass) {
            passwordField.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_password, 0, R.drawable.icon_password_show, 0
            )
            passwordField.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            passwordField.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_password,
                0,
                R.drawable.icon_password_hide,
                0
            )
            passwordField.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Flipping after each call lets the next call on any field apply the opposite state.
        showPass = !showPass
    }

    /**
     * This brings the other two fields in line with the one tapped. Trace: showPass is false, and
     * a tap on old reveals old and sets it to true. Here it flips back to false, new is revealed
     * and it becomes true, then false again, confirm is revealed and it ends true. All three
     * fields are now shown and showPass is true, and the next tap masks all three.
     */
    private fun fireOnClick(sourceField: Int) {
        when (sourceField) {
            OLD_PASSWORD -> {
                // The pre-flip undoes the flip from the previous setDrawable, so this field
                // receives the same state as the tapped one.
                showPass = !showPass
                setDrawable(newPWField)
                showPass = !showPass
                setDrawable(confirmPWField)

            }
            NEW_PASSWORD -> {

                showPass = !showPass
                setDrawable(oldPWField)
                showPass = !showPass
                setDrawable(confirmPWField)
            }
            CONFIRM_PASSWORD -> {
                showPass = !showPass
                setDrawable(oldPWField)
                showPass = !showPass
                setDrawable(newPWField)
            }

        }
    }
}
