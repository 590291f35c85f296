package com.tordezo.login.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.tordezo.AbstractVasaFragment
import com.tordezo.R
import com.tordezo.databinding.FragmentRegisterNewUserBinding
import com.tordezo.extensions.addAfterTextChangedListener
import com.tordezo.extensions.showSnackBar
import com.tordezo.login.ui.LoginActivity
import com.tordezo.pac.PACErrorResponse
import com.tordezo.pac.PACService
import com.tordezo.pac.users.PACRegisterUserRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * Activates an online account with the email, a password and the activation key the club gave
 * the member. On success the login screen opens.
 */
class RegisterNewUserFragment : AbstractVasaFragment() {

    private val service: PACService by inject()

    private var _binding: FragmentRegisterNewUserBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRegisterNewUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.submitButton.isEnabled = false
        binding.emailField.addAfterTextChangedListener { validate() }
        binding.passwordField.addAfterTextChangedListener { validate() }
        binding.passwordConfirmationField.addAfterTextChangedListener { validate() }
        binding.activationKeyField.addAfterTextChangedListener { validate() }

        binding.submitButton.setOnClickListener { register() }
        binding.signInTextView.setOnClickListener { toLogin() }
        binding.getActivationKeyLink.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.activation_key_url))))
        }
    }

    /**
     * Shows each field's error and enables submit only when every field is valid. The password
     * follows the same rules as a new password: at least 8 characters with an uppercase letter, a
     * digit and one of !@#$%&*.
     */
    private fun validate() {
        val email = binding.emailField.text.toString().trim()
        val password = binding.passwordField.text.toString()
        val confirmation = binding.passwordConfirmationField.text.toString()
        val activationKey = binding.activationKeyField.text.toString().trim()

        val emailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        val passwordValid = password.length >= 8 &&
            password.any { it.isUpperCase() } &&
            password.any { it.isDigit() } &&
            password.any { it in "!@#$%&*" }
        val confirmationValid = confirmation == password

        binding.emailLayout.error =
            if (email.isNotEmpty() && !emailValid) getString(R.string.error_email_incorrect) else null
        binding.passwordLayout.error =
            if (password.isNotEmpty() && !passwordValid) getString(R.string.error_password_rules) else null
        binding.passwordConfirmationLayout.error =
            if (confirmation.isNotEmpty() && !confirmationValid) getString(R.string.error_password_mismatch) else null

        binding.submitButton.isEnabled =
            emailValid && passwordValid && confirmationValid && activationKey.isNotEmpty()
    }

    private fun register() {
        val request = PACRegisterUserRequest(
            email = binding.emailField.text.toString().trim(),
            guestId = null,
            password = binding.passwordField.text.toString(),
            registrationKey = binding.activationKeyField.text.toString().trim(),
            username = binding.emailField.text.toString().trim()
        )
        showLoadingDialog()
        lifecycleScope.launch(Dispatchers.IO) {
            val result = try {
                val response = service.registerUser(request).execute()
                if (response.isSuccessful) {
                    null
                } else {
                    // An unreadable error body gives the generic message.
                    try {
                        Gson().fromJson(response.errorBody()?.string(), PACErrorResponse::class.java)?.message
                    } catch (e: Exception) {
                        null
                    } ?: getString(R.string.register_error)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    hideLoadingDialog()
                    showSystemErrorDialog { register() }
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                hideLoadingDialog()
                if (result == null) {
                    toLogin()
                } else {
                    showSnackBar(result)
                }
            }
        }
    }

    private fun toLogin() {
        val intent = Intent(context, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
