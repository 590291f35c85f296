/*
 * Edits one saved payment method, showing either a bank-account or a credit-card child form and
 * sending the edited details to PACService. Each user state emitted by the view model is stored in
 * userState, then a background fetch fills memberBillings with the member's recurring contract IDs
 * and the child forms are bound. The child forms turn the save button on and off through the
 * PaymentMethodHandler callback. Saving builds a PACUpdateBillingRequest from the visible form
 * plus memberBillings, calls the service on an IO coroutine, then finishes the activity.
 */
package com.tordezo.payment.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.tordezo.PaymentMethod
import com.tordezo.UserState
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.pac.PACService
import com.tordezo.pac.secure.PACUpdateBillingContractIdRequest
import com.tordezo.pac.secure.PACUpdateBillingRequest
import com.tordezo.payment.R
import com.tordezo.payment.contract.PaymentMethodHandler
import com.tordezo.payment.model.FormFields
import com.tordezo.payment.viewmodel.EditPaymentViewModel
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditPaymentMethodFragment : Fragment(), PaymentMethodHandler {

  // region Declarations
  private lateinit var paymentMethod: PaymentMethod
  private lateinit var bankAccountFragment: BankAccountFragment
  private lateinit var creditCardFragment: CreditCardFragment
  private lateinit var saveButton: MaterialButton
  private lateinit var userState: UserState
  /**
   * Main-thread scope with its own Job; every launch below switches to Dispatchers.IO so the
   * blocking execute() calls stay off the main thread.
   */
  private val scope = CoroutineScope(Dispatchers.Main + Job())

  private val viewModel: EditPaymentViewModel by viewModel()
  private val pacService: PACService by inject()
  /**
   * Starts empty and is replaced only when the billings fetch returns a non-empty list; both save
   * paths send whatever it holds at the moment save is pressed.
   */
  private var memberBillings: MutableList<PACUpdateBillingContractIdRequest> = ArrayList()

  companion object {
    const val TAG = "EditPaymentMethodFragment"

    const val ARG_PAYMENT_METHOD = "arg_payment_method"
  }
  // endregion Declarations

  // region Lifecycle
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // paymentMethod is assigned only when arguments are present, and the !! throws if they lack
    // ARG_PAYMENT_METHOD; bindViews and both save paths read it.
    val args = getArgumentsSafely()

    if (args != Bundle.EMPTY)
      paymentMethod = args.getParcelable<PaymentMethod>(ARG_PAYMENT_METHOD)!!
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val layout = inflater.inflate(R.layout.fragment_edit_payment_method, container, false)
    val cancel = layout.findViewById<TextView>(R.id.editCancel)

    // The child forms are declared in the inflated layout, so the casts require these exact
    // fragment types at these ids.
    bankAccountFragment = childFragmentManager.findFragmentById(R.id.bankFragment) as BankAccountFragment
    creditCardFragment = childFragmentManager.findFragmentById(R.id.creditFragment) as CreditCardFragment
    saveButton = layout.findViewById(R.id.savePaymentButton)

    cancel.setOnClickListener { activity?.finish() }
    // Touching the background hides the soft keyboard, and returning true consumes the touch.
    layout.findViewById<LinearLayout>(R.id.mainLayout).setOnTouchListener { view, _ -> hideKeyboard(view); true }

    return layout
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Every state emission repeats the fetch and the rebinding, which replaces the save button's
    // click listener each time.
    viewModel.state.observe(viewLifecycleOwner) { state ->
      userState = state
      scope.launch(Dispatchers.IO) { getRecurringContractIds(paymentMethod) }
      bindViews()
    }

    // Save stays disabled until a child form calls isEnabled(true).
    saveButton.isEnabled = false
  }
  // endregion Lifecycle

  // region Data Bindings
  private fun bindViews() {
    bankAccountFragment.sessionKey = userState.sessionKey
    creditCardFragment.sessionKey = userState.sessionKey
    bankAccountFragment.setEnableButton(this)
    creditCardFragment.setEnableButton(this)

    // Matching ignores case, so "Savings Account" takes the bank path, while any other value,
    // including a null accountType, takes the credit-card path.
    val hasBankAccount = paymentMethod.accountType?.contains("checking account", true)
      ?: false || paymentMethod.accountType?.contains("savings account", true) ?: false

    if (hasBankAccount) {
      bankAccountFragment.setBankAccountDefaults()
      creditCardFragment.visibility = false
      setBankAccountInformation(bankAccountFragment, paymentMethod)
      saveButton.setOnClickListener {
        updatePaymentMethodBankAccount(bankAccountFragment, paymentMethod)
      }
    }
    else {
      bankAccountFragment.visibility = false
      creditCardFragment.visibility = true
      creditCardFragment.setCreditCardDefaults()
      setCreditCardInformation(creditCardFragment, paymentMethod)
      saveButton.setOnClickListener {
        updatePaymentMethodCreditCard(creditCardFragment, paymentMethod)
      }
    }
  }

  /**
   * Called by both child forms after setEnableButton(this) registers this fragment as their
   * handler.
   */
  override fun isEnabled(enable: Boolean) {
    saveButton.isEnabled = enable
  }

  private fun getRecurringContractIds(paymentMethod: PaymentMethod) {
    val clubId = userState.clubId
    val memberNumber = userState.memberNumber
    val panNumber = paymentMethod.panNumber
    val sessionKey = "Bearer ${userState.sessionKey}"

    // Runs on an IO thread because execute() blocks; the !! throws when the payment method has no
    // panNumber.
    val call = pacService.getMemberBillings(clubId, memberNumber, panNumber!!, sessionKey, userState.clubAt)
    val response = try {
      call.execute()
    } catch (e: IOException) {
      Log.e(TAG, "Response call was not successful for member billings", e)
      // A network failure only logs, leaving memberBillings as it was.
      return
    }

    if (response.isSuccessful()) {
      response.body()?.let {
        // A null body or an empty list also keeps the previous memberBillings.
        if (it.isNotEmpty()) {
          memberBillings = it
            .map { billing ->
              PACUpdateBillingContractIdRequest(billing.contractId)
            }.toMutableList()
        }
      }
    } else {
      Log.d("Failure", "An error has occurred.")
    }
  }

  private fun updatePaymentMethodBankAccount(bankAccountFragment: BankAccountFragment, paymentMethod: PaymentMethod) {
    val accountInfo = bankAccountFragment.getFormData()
    val types = bankAccountFragment.types

    scope.launch(Dispatchers.IO) {
      // The account-type label chosen in the form is translated through bankAccountFragment.types;
      // each !! throws if the form omits that field or the label has no entry in types.
      val updateBillingRequest = PACUpdateBillingRequest(
        memberBillings,
        types[accountInfo[FormFields.ACCOUNT_TYPE]]!!,
        accountInfo[FormFields.ACCOUNT_NUMBER]!!,
        accountInfo[FormFields.ROUTING_NUMBER]!!,
        null,
        accountInfo[FormFields.ACCOUNT_NAME]!!.trim(),
        paymentMethod.panNumber,
        true)

      val clubId = userState.clubId
      val memberNumber = userState.memberNumber
      val version = userState.clubAt
      val sessionKey = "Bearer ${userState.sessionKey}"

      val call = pacService.updateSecurePaymentMethod(updateBillingRequest, clubId, memberNumber, version, sessionKey)
      try {
        call.execute()
      } catch (e: IOException) {
        Log.e(TAG, "Response call was not successful for update payment method", e)
      }

      // Finishes the activity once execute() returns or throws an IOException, whatever the
      // response status.
      activity?.finish()
    }
  }

  private fun setBankAccountInformation(bankAccountFragment: BankAccountFragment, paymentMethod: PaymentMethod) {
    bankAccountFragment.setFields(paymentMethod)
  }

  private fun setCreditCardInformation(creditCardFragment: CreditCardFragment, paymentMethod: PaymentMethod) {
    creditCardFragment.setFields(paymentMethod)
  }

  private fun updatePaymentMethodCreditCard(creditCardFragment: CreditCardFragment, paymentMethod: PaymentMethod) {
    val accountInfo = creditCardFragment.getFormData()
    val types = creditCardFragment.getTypes()

    // For example, accountType "visa" becomes "VISA"; if types has a "VISA" key its value is sent,
    // otherwise "VISA" itself is sent, and a null accountType sends null.
    var ccType: String?
    val formattedAccountType = paymentMethod.accountType?.uppercase(Locale.ROOT)

    if (types.containsKey(formattedAccountType)) {
      ccType = types[formattedAccountType]!!
    } else
      ccType = formattedAccountType

    scope.launch(Dispatchers.IO) {
      // The expiry is built from month and year, so "04" and "27" give "04/27"; a missing entry is
      // written as the text "null".
      val updateBillingRequest = PACUpdateBillingRequest(
        memberBillings,
        ccType,
        accountInfo[FormFields.CC_NUMBER]!!,
        null,
        "${accountInfo[FormFields.CC_MONTH]}/${accountInfo[FormFields.CC_YEAR]}",
        accountInfo[FormFields.CC_NAME]!!.trim(),
        paymentMethod.panNumber,
        true
      )

      val clubId = userState.clubId
      val memberNumber = userState.memberNumber
      val version = userState.clubAt
      val sessionKey = "Bearer ${userState.sessionKey}"

      val call = pacService.updateSecurePaymentMethod(updateBillingRequest, clubId, memberNumber, version, sessionKey)
      try {
        call.execute()
      } catch (e: IOException) {
        Log.e(TAG, "Response call was not successful for update payment method", e)
      }

      // As on the bank path, finishing does not depend on the response.
      activity?.finish()
    }
  }

  private fun hideKeyboard(view: View) {
    // When the fragment has no context the cast yields null and nothing happens.
    val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
  }
  // endregion Data Bindings
}
