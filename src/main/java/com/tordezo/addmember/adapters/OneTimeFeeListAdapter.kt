/*
 * Shows a one-time fee row for each member, with the full name plus the enrollment fee, prorated
 * amount and due date from the prorate entry whose description maps to the member's contract type.
 * onCreateViewHolder inflates rows and wires the info button to open a tooltip through the hosting
 * activity's fragment manager. onBindViewHolder then uses checkPlanName to match entries and
 * formatDate to shorten the due date.
 */
package com.tordezo.addmember.adapters

import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.addmember.R
import com.tordezo.pac.models.linkedMember.ProratedAmountItem
import com.tordezo.pac.models.members.MemberDetails
import com.tordezo.popup.VasaCustomTooltip
import java.text.SimpleDateFormat
import java.util.Locale

class OneTimeFeeListAdapter (private var memberList: ArrayList<MemberDetails>, private var proRateData: ArrayList<ProratedAmountItem>) :
    RecyclerView.Adapter<OneTimeFeeListAdapter.LinkedMembershipsListHolder>() {

    /**
     * Running sums that onBindViewHolder increases by each matching entry's amount and fee,
     * counting null as zero.
     */
    private var totalProratedAmount = 0.0f
    private var totalEnrollmentFee = 0.0f
    

    inner class LinkedMembershipsListHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvOneTimeMemberName: TextView = itemView.findViewById(R.id.tv_oneTimeMemberName)
        val tvOnetimeEnrollment: TextView = itemView.findViewById(R.id.tv_OnetimeEnrollment)
        val tvEnrolmentPrice: TextView = itemView.findViewById(R.id.tv_enrolmentPrice)
        val tvProratedAmountDue: TextView =
            itemView.findViewById(R.id.tv_Prorated_amount_due)
        val tvProratedPrice: TextView = itemView.findViewById(R.id.tv_proratedPrice)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkedMembershipsListHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_one_time_fee, parent, false)
        ViewCompat.setNestedScrollingEnabled(parent, false)
        val iButton = view.findViewById<ImageButton>(R.id.ib_Prorated_amount)

        // The listener is set once per holder and does not use the bound position; it casts the
        // view's context to AppCompatActivity, which throws for any other context.
        iButton.setOnClickListener( {
            val buttonRect = IntArray(2)
            iButton.getLocationOnScreen(buttonRect)
            val activity = (view.getContext() as AppCompatActivity)
            //Get screen size
            val displayMetrics = DisplayMetrics()
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)

            // x is the button's horizontal center on screen; y is the distance from the bottom of
            // the display up to the button's top edge, e.g. a 2000-pixel display with the button
            // at 1500 gives 500.
            val tooltip = VasaCustomTooltip(
                "The full monthly membership fee for linked accounts will be charged on the same day as the host’s monthly bill date. The pro-rated amount covers club usage until the host member’s next bill date.",
                buttonRect[0].toFloat() + iButton.getWidth()/2 ,
                (displayMetrics.heightPixels - buttonRect[1]).toFloat()
            )

            // An existing fragment tagged tooltip is removed in the same transaction, so a second
            // tap replaces the open tooltip rather than adding another.
            val ft = activity.getSupportFragmentManager().beginTransaction()
            val prev = activity.getSupportFragmentManager().findFragmentByTag("tooltip")
            if (prev != null) {
                ft.remove(prev)
            }
            ft.addToBackStack(null)
            tooltip.show(ft, "tooltip")

        })

        return LinkedMembershipsListHolder(view)
    }

    override fun getItemCount(): Int {
        return memberList.size
    }

    override fun onBindViewHolder(holder: LinkedMembershipsListHolder, position: Int) {
        holder.tvOneTimeMemberName.setText(memberList[position].firstName.toString().trim() +
                      " "+ memberList[position].lastName.toString().trim())
        // Holders are recycled, so the price fields are cleared first; otherwise a member with no
        // matching entry would show the previous row's values.
        holder.tvProratedAmountDue.setText("")
        holder.tvProratedPrice.setText("")
        holder.tvEnrolmentPrice.setText("")
        // Every entry is checked. When several match, the last one's values stay on screen while
        // all of them add to the totals, and amounts print with two decimals, e.g. 12.5 becomes
        // $12.50.
        for(i in proRateData){
            if (checkPlanName(i.description.toString()).equals(memberList[position].contractType, ignoreCase = true)){

                totalProratedAmount += (i.proratedAmount ?: 0f)
                totalEnrollmentFee += (i.enrollmentFee ?: 0f)
                val formattedDate = formatDate(i.prorateDueDate.toString())
                holder.tvProratedAmountDue.setText("(Due "+ formattedDate +")")
                holder.tvProratedPrice.setText("$"+ String.format("%.2f", i.proratedAmount))
                holder.tvEnrolmentPrice.setText("$"+ String.format("%.2f", i.enrollmentFee))
            }


        }
    }


    /**
     * Keeps month and day and cuts the four-digit year to two digits; text the MM/dd/yyyy parser
     * cannot read makes parse throw ParseException.
     */
    private fun formatDate(inputDate: String): String {
        val inputDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        val outputDateFormat = SimpleDateFormat("MM/dd/yy", Locale.US)

        val date = inputDateFormat.parse(inputDate)!!

        return outputDateFormat.format(date)
    }


    /**
     * A description containing either checked phrase, in any case, becomes STUDIO for comparison
     * with a contract type, e.g. Premium Plus gives STUDIO while Basic stays Basic.
     */
    fun checkPlanName(planName: String): String {
        return if (planName.contains("premium", ignoreCase = true) ||
            planName.contains("vasa fit", ignoreCase = true)) {
            "STUDIO"
        } else {
            planName
        }
    }
}
