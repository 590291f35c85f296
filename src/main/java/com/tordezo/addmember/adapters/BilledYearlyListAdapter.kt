/*
 * Lists members with a rate guarantee fee line for each. Every row shows the member's trimmed
 * name, a due date label and the same pre-tax fee. The first row's date is joiningDate plus 60
 * days, computed with Joda. Every other row uses today plus 60 days from Calendar, and that date
 * is recomputed on every bind.
 */
package com.tordezo.addmember.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.addmember.R
import com.tordezo.pac.models.members.MemberDetails
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * rgfPreTax is the single fee shown on every row, and joiningDate only affects the row at position
 * 0.
 */
class BilledYearlyListAdapter(
    private var memberList: ArrayList<MemberDetails>,
    private var joiningDate: LocalDate,
    private var rgfPreTax: Double,
) : RecyclerView.Adapter<BilledYearlyListAdapter.LinkedMembershipsListHolder>() {


    inner class LinkedMembershipsListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvYearlyMemberName: TextView = itemView.findViewById(R.id.tv_yearlyMemberName)
        val tvYearlyRateGuarantee: TextView = itemView.findViewById(R.id.tv_yearlyRateGuarntee)
        val tvYearlyPrice: TextView = itemView.findViewById(R.id.tv_yearlyPrice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkedMembershipsListHolder {
        val view: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_billed_yearly_members, parent, false)
        ViewCompat.setNestedScrollingEnabled(parent,false)
        return LinkedMembershipsListHolder(view)
    }

    override fun getItemCount(): Int = memberList.size


    @SuppressLint("SimpleDateFormat")
    override fun onBindViewHolder(holder: LinkedMembershipsListHolder, position: Int) {
        // Due date 60 days from today, used for every row but the first
        val todaySdf = SimpleDateFormat("MM/dd/yyyy")
        // Calendar.getInstance starts from the current time in the default time zone. Adding 60 to
        // DAY_OF_YEAR rolls over into the next month or year as needed.
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_YEAR, 60)
        val plus60todaysDate: Date = c.time
        val plus60todaysDateString: String = todaySdf.format(plus60todaysDate)
        println("Due date after 60 days from today: $plus60todaysDateString")

        // Each name part is trimmed separately and the parts are joined with one space. A null
        // part would appear as the text null, because the string template converts it.
        holder.tvYearlyMemberName.text = "${this.memberList[position].firstName}".trim() + " " +
                "${this.memberList[position].lastName}".trim()
        holder.tvYearlyRateGuarantee.text =
            if (position==0){
                "Rate Guarantee fees (" + joiningDate.plusDays(60).toString(DateTimeFormat.forPattern("MM/dd/yyyy"))+")"
            } else{
                "Rate Guarantee fees (" + plus60todaysDateString+")"
            }
        // The fee uses Double's default text form, so 49.0 shows as "$ 49.0", with no rounding to
        // two decimals.
        holder.tvYearlyPrice.text = "$ " + rgfPreTax


    }

}
