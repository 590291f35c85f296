package com.tordezo.payment.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import com.tordezo.PaymentMethod
import com.tordezo.extensions.showSnackBar
import com.tordezo.extensions.toDollarString
import com.tordezo.pac.models.members.Due
import com.tordezo.pac.models.members.MonthlyDues
import com.tordezo.payment.R
import com.tordezo.payment.viewmodel.MonthlyDuesViewModel
import com.tordezo.payment.viewmodel.ViewPaymentMethodViewModel
import com.tordezo.ui.ui.theme.ModalTypography
import com.tordezo.ui.ui.theme.stylePrice
import com.tordezo.ui.ui.theme.vsAddOnSmall
import com.tordezo.ui.ui.theme.vsGray
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsSecondaryText
import com.tordezo.ui.ui.theme.vsWhite
import dagger.hilt.android.AndroidEntryPoint
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Last step of adding billing from home (ViewPaymentMethodFragment CONTINUE with visitFrom
 * "HomeFragment"). Shows the member's monthly plan dues and the payment method passed in
 * "paymentResponse" as PaymentMethod JSON. CONTINUE makes that method the default billing method
 * and, once saved, returns to MainActivity.
 */
@AndroidEntryPoint
class PlanAndBillingInfo : Hilt_PlanAndBillingInfo() {
    private val monthlyDuesViewModel: MonthlyDuesViewModel by viewModel()
    private val viewPaymentMethodViewModel: ViewPaymentMethodViewModel by viewModel()
    private var monthlyDues by mutableStateOf<MonthlyDues?>(null)
    private var paymentMethod: PaymentMethod? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = vsWhite.toArgb()
        paymentMethod = intent.getStringExtra("paymentResponse")
            ?.let { Gson().fromJson(it, PaymentMethod::class.java) }
        monthlyDuesViewModel.data.observe(this) { monthlyDues = it }
        // The billing list state is observed so the view model receives the user state that the
        // update is sent with.
        viewPaymentMethodViewModel.state.observe(this) { }
        viewPaymentMethodViewModel.getPaymentData.observe(this) { (isLoading, isSuccess) ->
            if (isLoading) {
                showLoadingDialog(supportFragmentManager)
            } else {
                hideLoadingDialog(supportFragmentManager)
                if (isSuccess) {
                    startActivity(
                        Intent(this, Class.forName("com.tordezo.main.ui.MainActivity"))
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    finish()
                } else {
                    showSnackBar(getString(R.string.billing_updated_error))
                }
            }
        }
        setContent {
            PlanAndBillingInfoView(monthlyDues, paymentMethod, { finish() }, { onContinue() })
        }
    }

    override fun onResume() {
        super.onResume()
        trackPageView(this, "Manage Payment Methods; Plan and Billing Info")
    }

    private fun onContinue() {
        val method = paymentMethod ?: return
        // Cards carry month and year joined with a slash; bank accounts send no expiration date.
        val expirationDate = if (method.expirationMonth.isNullOrEmpty()) null
        else getString(R.string.cc_expiration_date, method.expirationMonth, method.expirationYear)
        viewPaymentMethodViewModel.updatePaymentMethod(
            method.accountTypeIdentifier ?: "",
            method.accountNumber ?: "",
            method.routingNumber,
            expirationDate,
            method.cardHolder ?: "",
            method.panNumber ?: "",
            true
        )
    }
}

/**
 * Plan dues (membership and add-on rows with the typical monthly total) above the billing method.
 * CONTINUE is enabled only when a payment method was passed in.
 */
@Composable
fun PlanAndBillingInfoView(
    monthlyDues: MonthlyDues?,
    paymentMethod: PaymentMethod?,
    closeCallback: () -> Unit,
    continueCallback: () -> Unit
) {
    val screenHeight = LocalConfiguration.current.screenHeightDp
    Column(Modifier.fillMaxSize()) {
        PaymentToolbar({ }, closeCallback)
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 100.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Box(Modifier.height(24.dp))
            Text(text = "MEMBERSHIP PLAN", style = ModalTypography.titleMedium)
            if (monthlyDues != null) {
                for (due in monthlyDues.membershipDues + monthlyDues.addonDues) {
                    DueRowView(due)
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(text = "Monthly total", style = stylePrice)
                    Text(text = monthlyDues.typicalMonthTotal.toDollarString(), style = stylePrice)
                }
            }
            headerPaymentView()
            Box(Modifier.height(16.dp))
            if (paymentMethod != null) {
                paymentMethodSection(allPaymentMethods = listOf(paymentMethod))
            }
        }
    }
    Button(
        onClick = { continueCallback() },
        enabled = paymentMethod != null,
        colors = ButtonDefaults.elevatedButtonColors(
            containerColor = vsRed,
            contentColor = vsWhite,
            disabledContainerColor = vsGray,
            disabledContentColor = vsWhite
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, top = (screenHeight - 60).dp, end = 15.dp, bottom = 10.dp)
            .background(
                if (paymentMethod != null) vsRed else vsGray,
                shape = RoundedCornerShape(4.dp)
            )
            .height(48.dp),
        content = PlanAndBillingInfoSingletons.continueButtonText
    )
}

@Composable
fun DueRowView(due: Due) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(text = due.addOnName ?: due.description ?: "", color = vsSecondaryText, style = vsAddOnSmall)
        Text(text = due.totalAmountDue.toDollarString(), color = vsSecondaryText, style = vsAddOnSmall)
    }
}
