/*
 * Shows the reset-password form and checks the typed email on every change. The send button is
 * enabled only for a well-formed address, and a press asks ResetPasswordViewModel to send the
 * reset. The view model's state LiveData drives the screen: loading shows a dialog, a failure
 * message is shown inline, and success opens SetNewPasswordActivity with the entered email.
 * onCreateView must run before the observer is attached in onActivityCreated, because it fills the
 * lateinit views that the observer uses. Two links lead back to LoginActivity or to a Zendesk help
 * article.
 */
package com.tordezo.login.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tordezo.AbstractVasaFragment
import com.tordezo.R
import com.tordezo.login.ui.LoginActivity
import com.tordezo.login.ui.SetNewPasswordActivity
import com.tordezo.login.viewmodel.ResetPasswordViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import zendesk.support.guide.ViewArticleActivity

class ResetPasswordFragment : AbstractVasaFragment() {

    companion object {
        const val TAG = "ResetPasswordFragment"
    }

    /**
     * Obtained lazily through Koin's viewModel delegate and scoped to this fragment.
     */
    private val viewModel by viewModel<ResetPasswordViewModel>()

    /**
     * Set by the text watcher on each edit. It stays false until the first edit, so the send
     * handler refuses to send before any typing.
     */
    private var isValidEmail = false
    private lateinit var emailField: TextInputEditText
    private lateinit var resetMessage: TextView
    private val helpArticleId = 223692148

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_reset_password, container, false)
        emailField = rootView.findViewById(R.id.resetPasswordEmailField)
        val fieldLayout = rootView.findViewById<TextInputLayout>(R.id.ResetFieldLayout)
        resetMessage = rootView.findViewById(R.id.emailMessage)
        rootView.findViewById<TextView>(R.id.back_to_login_link).setOnClickListener {
            val intent = Intent(context, LoginActivity::class.java)
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        rootView.findViewById<TextView>(R.id.zendeskHelpButton).setOnClickListener {
            ViewArticleActivity
                .builder(helpArticleId.toLong())
                .show(requireContext())
        }

        val sendButton = rootView.findViewById<MaterialButton>(R.id.passwordUpdateButton)
        sendButton.setOnClickListener {
            // This is a second check beside the button's enabled state. It also stops a send if
            // the button is enabled before any edit has been validated, or if the field is empty.
            if (!emailField.text.isNullOrEmpty() && isValidEmail) {
                val emailTxt = emailField.text.toString()
                viewModel.resetPassword(email = emailTxt)
            }
        }

        formValidationListener(fieldLayout = fieldLayout, formField = emailField, btn = sendButton)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // viewLifecycleOwner ties the observer to the view, so updates stop after onDestroyView
        // and never touch the views of a destroyed layout.
        viewModel.state.observe(viewLifecycleOwner) {
            onResetPasswordStateReceived(it)
        }
    }

    private fun onResetPasswordStateReceived(resetPasswordState: ResetPasswordViewModel.ResetPasswordState) {
        // Loading is checked first, so it takes priority over any message. A finished state counts
        // as a result only when its message is non-empty: for example, isLoading=false with
        // message "" falls to the last branch.
        if (resetPasswordState.isLoading) {
            showLoadingDialog()
        } else if (!resetPasswordState.isLoading && resetPasswordState.message.isNotEmpty()) {
            hideLoadingDialog()
            // On failure the message text is replaced and shown. The text watcher hides it again
            // on the next edit.
            if (!resetPasswordState.success) {
                resetMessage.text = resetPasswordState.message
                resetMessage.visibility = View.VISIBLE
            } else {
                // The email passed on is read from the field when the result arrives, not taken
                // from the value that was sent to resetPassword.
                val intent = Intent(context, SetNewPasswordActivity::class.java)
                intent.putExtra(
                    "arg_email_address",
                    emailField.text.toString()
                )
                startActivity(intent)
            }
        } else {
            // A finished request with no message, such as a network failure, hides the loader too.
            hideLoadingDialog()
        }
    }

    private fun validateEmail(entry: String): Boolean {
        return !TextUtils.isEmpty(entry) && Patterns.EMAIL_ADDRESS.matcher(entry).matches()
    }

    private fun formValidationListener(
        fieldLayout: TextInputLayout,
        formField: TextInputEditText,
        btn: MaterialButton,
    ) {
        // Only onTextChanged does any work; the other two callbacks are left empty.
        formField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // NOP
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit hides an earlier failure message from the reset request.
                resetMessage.visibility = View.GONE
                // When the text is null, neither the flag nor the button state changes.
                if (formField.text != null) {
                    isValidEmail = validateEmail(formField.text.toString())
                    if (isValidEmail) {
                        fieldLayout.error = null
                        btn.isEnabled = true
                    } else {
                        // Shows the valid_email string under the field and keeps the send button
                        // disabled until the address matches.
                        fieldLayout.error = resources.getString(R.string.valid_email)
                        btn.isEnabled = false
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }
}
