/*
 * Shows saved payment methods as cards in a RecyclerView and reports taps back through
 * PaymentMethodClickListener. onBindViewHolder fills each row with its logo, account type and
 * number, card holder and expiry text in the color given by expirationColor. Each view holder
 * handles two taps: the edit label passes the raw PaymentMethod to presentEditPaymentMethod, while
 * a tap on the row copies the entry into a PaymentMethodModel and passes it to
 * getPaymentInformation. The adapter-wide oldCard field remembers the last selected card so that
 * its outline can be turned back to gray on a later selection.
 */
package com.tordezo.payment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.tordezo.PaymentMethod
import com.tordezo.payment.R
import com.tordezo.payment.contract.PaymentMethodClickListener
import com.tordezo.payment.model.PaymentMethodModel

import java.lang.ref.WeakReference

class PaymentMethodAdapter(
    private val context: Context,
    private var paymentMethods: List<PaymentMethod>,
    private val fromPage: String?,
    private val paymentMethodClickListener: PaymentMethodClickListener
) : RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder>() {
    /**
     * Shared by every holder; it is set on each row tap that selects a method and read on the next
     * tap to reset that card's outline.
     */
    private var oldCard: MaterialCardView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_payment_method, parent, false)
        return PaymentMethodViewHolder(view, paymentMethodClickListener)
    }

    override fun getItemCount(): Int {
        return paymentMethods.size
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        holder.image.setImageResource(paymentMethods[position].image)
        // The trimmed type and number are joined by a space; a null on either side shows as the
        // text null, so a null type with number " 1234" displays "null 1234".
        holder.accountType.text =
            paymentMethods[position].accountType?.trim()+" "+paymentMethods[position].accountNumber?.trim()
        holder.cardHolder.text = paymentMethods[position].cardHolder?.trim()
        holder.expireDate.text = paymentMethods[position].expireDate
        holder.expireDate.setTextColor(ContextCompat.getColor(holder.itemView.context, paymentMethods[position].expirationColor))
    }

    inner class PaymentMethodViewHolder(
        itemView: View,
        paymentMethodClickListener: PaymentMethodClickListener
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Both weak references point to the same listener: clickListener serves the edit label and
         * cardClickListener the row tap, so once the listener is collected the taps do nothing.
         */
        private val clickListener = WeakReference(paymentMethodClickListener)
        private val cardClickListener = WeakReference(paymentMethodClickListener)
        var image: ImageView = itemView.findViewById(R.id.accountLogoImg)
        val accountType: TextView = itemView.findViewById(R.id.accountType)
        val cardHolder: TextView = itemView.findViewById(R.id.cardHolder)
        val expireDate: TextView = itemView.findViewById(R.id.expireDate)
        private val editTextView: TextView = itemView.findViewById(R.id.editLabel)
        val card: MaterialCardView = itemView.findViewById(R.id.paymentMethodCardView)
        init {
            editTextView.setOnClickListener(this)
            itemView.setOnClickListener {
                // Only a row whose defaultBilling is exactly false resets the previous outline;
                // true or null leaves it as it is.
                if (paymentMethods[adapterPosition].defaultBilling?.equals(false) == true && oldCard != null) {
                    oldCard?.setStrokeColor(context.resources.getColor(R.color.vsBorderGray))
                }
                // A method can be selected when opened from a page, or when it is not the default billing method
                if (fromPage != null || paymentMethods[adapterPosition].defaultBilling?.equals(false) == true) {
                    val paymentMethodTemp = paymentMethods[adapterPosition]
                    // Stored on this holder, so paymentMethod is initialised only after the first
                    // tap that gets past the check above.
                    paymentMethod = PaymentMethodModel(
                        paymentMethodTemp.accountTypeIdentifier,
                        paymentMethodTemp.accountType,
                        paymentMethodTemp.accountNumber,
                        paymentMethodTemp.routingNumber,
                        paymentMethodTemp.expirationMonth,
                        paymentMethodTemp.expirationYear,
                        paymentMethodTemp.cardHolder,
                        paymentMethodTemp.panNumber,
                        paymentMethodTemp.defaultBilling
                    )
                    // The red outline is skipped only when fromPage matches PlanAndBillingInfo,
                    // ignoring case; a null fromPage still gets it because the null-safe equals
                    // returns false.
                    if (!fromPage.equals("PlanAndBillingInfo", ignoreCase = true)) {
                        card.setStrokeColor(context.resources.getColor(R.color.vsRed))
                    }
                    // Recorded even when no red stroke was applied, so the next qualifying tap
                    // still resets this card.
                    oldCard = card
                    cardClickListener.get()?.getPaymentInformation(paymentMethod)
                }
            }

        }

        override fun onClick(v: View) {
            // adapterPosition is read at tap time, so the item is the one at the holder's current
            // position.
            clickListener.get()?.presentEditPaymentMethod(paymentMethods[adapterPosition])
        }

        lateinit var paymentMethod: PaymentMethodModel
    }

}
