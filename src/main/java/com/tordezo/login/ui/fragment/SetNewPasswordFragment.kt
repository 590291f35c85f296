/*
 * Runs the screen where the user sets a new password with a temporary password, for the email
 * passed in through the fragment arguments. onCreate reads that email, and onCreateView binds the
 * fields, masks the two new-password fields and adds show/hide toggles. It also sends every edit
 * to the view model for validation and sends the update request when the button is tapped.
 * onActivityCreated observes two streams: view state drives the loading dialog, per-field errors
 * and the button's enabled state, while the saved result either opens LoginActivity or shows an
 * error dialog. Both toggles share one showPassword flag.
 */
package com.tordezo.login.ui.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tordezo.AbstractVasaFragment
import com.tordezo.R
import com.tordezo.extensions.addAfterTextChangedListener
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.extensions.safeBoolean
import com.tordezo.login.ui.LoginActivity
import com.tordezo.login.viewmodel.SetNewPasswordViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Key for the email, used both in the fragment arguments and in the extra sent to LoginActivity
 * after a successful change.
 */
private const val ARG_EMAIL_ADDRESS = "arg_email_address"

/**
 * Extra key that tells LoginActivity the password was changed.
 */
private const val PASSWORD_CHANGED = "password_changed"

// Field types used by the view model for validation and error reporting
private const val NEW_PASSWORD_TYPE = 1

/**
 * Any other type value in a view state is shown as an error on the temporary password field.
 */
private const val CONFIRM_PASSWORD_TYPE = 2

// Index of the right-hand compound drawable (the show/hide icon)
private const val RIGHT_DRAWABLE = 2

class SetNewPasswordFragment : AbstractVasaFragment() {

    private val viewModel: SetNewPasswordViewModel by viewModel()

    private lateinit var temporaryPasswordField: TextInputEditText

    private lateinit var newPasswordField: TextInputEditText

    private lateinit var newPasswordFieldLayout: TextInputLayout

    private lateinit var confirmPasswordField: TextInputEditText

    private lateinit var confirmPasswordFieldLayout: TextInputLayout

    private lateinit var updatePasswordButton: Button

    /**
     * Stays empty when the arguments equal Bundle.EMPTY.
     */
    private var email: String = ""

    /**
     * One flag for both fields: after revealing the new password (flag true), tapping the confirm
     * field's icon takes the hide branch, although that field is already masked.
     */
    private var showPassword: Boolean = false

    /**
     * Set to true only just before it is sent to LoginActivity.
     */
    private var passwordChanged: Boolean = false

    companion object {
        /**
         * Stores the email under ARG_EMAIL_ADDRESS, which onCreate reads back.
         */
        fun newInstance(email: String): SetNewPasswordFragment {
            val bundle = Bundle()
            val fragment = SetNewPasswordFragment()
            bundle.putString(ARG_EMAIL_ADDRESS, email)
            fragment.arguments = bundle
            return fragment
        }

        const val TAG = "SetNewPasswordFragment"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getArgumentsSafely().run {
            if (this != Bundle.EMPTY) {
                email = getString(ARG_EMAIL_ADDRESS, "")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_set_new_password, container, false).apply {

            temporaryPasswordField = findViewById(R.id.temporary_password_field)
            newPasswordField = findViewById(R.id.new_password_field)
            newPasswordFieldLayout = findViewById(R.id.new_password_layout)
            confirmPasswordField = findViewById(R.id.confirm_password_field)
            confirmPasswordFieldLayout = findViewById(R.id.confirm_password_layout)
            updatePasswordButton = findViewById(R.id.password_reset_button)


            // Sets the input type, font and masking first; the lines below then replace each
            // masking object with the shared PasswordTransformationMethod instance.
            transformPasswordFields()

            newPasswordField.passwordHandler()

            newPasswordField.transformationMethod = PasswordTransformationMethod.getInstance()

            confirmPasswordField.passwordHandler()

            confirmPasswordField.transformationMethod = PasswordTransformationMethod.getInstance()

            val gobackToLogin = findViewById<Button>(R.id.back_to_login)

            // Returns to LoginActivity in a new task without passing the email.
            gobackToLogin.setOnClickListener {
                val intent = Intent(this@SetNewPasswordFragment.context, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }

            updatePasswordButton.setOnClickListener {

                val temporaryPassword = temporaryPasswordField.text.toString()
                // The new password comes from the confirmation field; the button is enabled only
                // when the latest view state saw both texts equal.
                val newPassword = confirmPasswordField.text.toString()

                viewModel.update(email, temporaryPassword, newPassword)

            }

            // Every edit revalidates; the result comes back through getViewState.
            newPasswordField.addAfterTextChangedListener {
                viewModel.validate(NEW_PASSWORD_TYPE, it)
            }

            // Confirmation is checked against the new field's current text, but editing the new
            // field does not recheck the confirmation.
            confirmPasswordField.addAfterTextChangedListener {
                viewModel.validate(
                    CONFIRM_PASSWORD_TYPE,
                    newPasswordField.text.toString(),
                    it
                )
            }


        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound to viewLifecycleOwner, so updates stop once this fragment's view is destroyed.
        viewModel.getViewState().observe(viewLifecycleOwner, Observer { onViewStateReceived(it) })

        viewModel.getSavedState().observe(viewLifecycleOwner, Observer {
            // On success, LoginActivity gets the email and the changed flag; NO_HISTORY keeps that
            // activity off the back stack once the user leaves it.
            if (it) {
                passwordChanged = true

                val intent = Intent(context, LoginActivity::class.java)
                intent.putExtra(ARG_EMAIL_ADDRESS, email)
                intent.putExtra(PASSWORD_CHANGED, passwordChanged)
                intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } else {
                // On a failed save, shows a generic error dialog whose OK button only dismisses
                // it.
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.error_title)
                    .setMessage(R.string.error_body)
                    .setPositiveButton(R.string.positive_dismiss_ok, null)
                    .show()
            }
        })

    }

    /**
     * Formatting password fields.
     */
    private fun transformPasswordFields() {
        val typeface =
            ResourcesCompat.getFont(requireContext(), R.font.montserrat_regular)

        newPasswordField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        newPasswordField.typeface = typeface
        newPasswordField.transformationMethod = PasswordTransformationMethod()

        confirmPasswordField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        confirmPasswordField.typeface = typeface
        confirmPasswordField.transformationMethod = PasswordTransformationMethod()
    }

    /**
     *  ViewState changes
     */
    private fun onViewStateReceived(viewState: SetNewPasswordViewModel.ViewState) {
        // While loading, errors and the button state are left as they were.
        if (viewState.isLoading) {
            showLoadingDialog()
        } else {
            setUpErrorView(viewState)
            hideLoadingDialog()
        }
    }

    /**
     *  Setting up view
     */
    private fun setUpErrorView(viewState: SetNewPasswordViewModel.ViewState) {
        // Each view state updates only the one field named by its type, so errors on other fields
        // persist until their own state arrives.
        when (viewState.type) {
            NEW_PASSWORD_TYPE -> setErrorEnabled(
                newPasswordField,
                viewState.isValid,
                viewState.errorMessage
            )
            CONFIRM_PASSWORD_TYPE -> setErrorEnabled(
                confirmPasswordField,
                viewState.isValid,
                viewState.errorMessage
            )
            else -> setErrorEnabled(
                temporaryPasswordField,
                viewState.isValid,
                viewState.errorMessage
            )
        }
        // The button needs a valid latest state and a confirmation that matches the new field's
        // current text.
        updatePasswordButton.isEnabled = viewState.isValid.safeBoolean() &&
            newPasswordField.text.toString() == confirmPasswordField.text.toString()
    }

    /**
     * Shows errorMessage unless safeBoolean turns isValid into true, in which case the error is
     * cleared.
     */
    private fun setErrorEnabled(
        field: TextInputEditText,
        isValid: Boolean?,
        errorMessage: String?
    ) {
        if (!isValid.safeBoolean()) {
            field.error = errorMessage
        } else {
            field.error = null
        }
    }

    /**
     *  Toggles password visibility when the right-hand icon is tapped.
     */
    private fun EditText.passwordHandler() {
        this.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                // Reacts only when the finger is lifted, so one tap toggles once and not on both
                // down and up.
                if (event != null && event.action == MotionEvent.ACTION_UP) {
                    // The tap counts as hitting the show/hide icon when its X in this field lies
                    // within the icon's width of this field's right edge; a right compound drawable
                    // must be set.
                    if (event.x >= (this@passwordHandler.width - this@passwordHandler.compoundDrawables[RIGHT_DRAWABLE].bounds.width())) {
                        // With width 600 and an icon 48 wide, taps at x 552 or more reach here; a
                        // hidden password gets revealed with the "show" icon, a shown one is
                        // masked again with the "hide" icon.
                        if (!showPassword) {
                            this@passwordHandler.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.icon_password,
                                0,
                                R.drawable.icon_password_show,
                                0
                            )
                            this@passwordHandler.transformationMethod =
                                HideReturnsTransformationMethod.getInstance()
                        } else {
                            this@passwordHandler.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.icon_password,
                                0,
                                R.drawable.icon_password_hide,
                                0
                            )
                            this@passwordHandler.transformationMethod =
                                PasswordTransformationMethod.getInstance()
                        }
                        // Flipped after the change, so the next tap on either field takes the
                        // other branch.
                        showPassword = !showPassword
                    }
                }
                // Passes the event on to the view's normal touch handling, so focus and cursor
                // placement still work; when v is null it reports the event as consumed.
                return v?.onTouchEvent(event) ?: true

            }

        })
    }

}
