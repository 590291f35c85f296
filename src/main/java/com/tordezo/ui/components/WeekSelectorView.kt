/*
 * Shows a seven-day range label with arrows that step back or forward one week, starting from the
 * current date and time. Each label update also calls the callback, so the range shown and the
 * range reported stay in step. Forward steps stop at maxDate, and backward steps have no limit.
 */
package com.tordezo.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tordezo.core.databinding.WeekSelectorComponentBinding
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class WeekSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var viewComponent: WeekSelectorComponentBinding

    /**
     * Read once, on first use, so it stays fixed for the view's lifetime.
     */
    private val today by lazy {
        LocalDateTime.now()
    }

    private val previousWeekFormatter by lazy {
        DateTimeFormatter.ofPattern("MMMM dd")
    }

    internal var selectedDate: LocalDateTime? = null

    var maxDate: LocalDateTime? = null

    var callback: WeekSelectorViewCallback? = null
        set(value) {
            field = value
            // Reports the current range as soon as a callback is set, because init updated the
            // label before any callback existed.
            value?.onWeekChanged(selectedDate, selectedDate?.plusWeeks(1)?.minusDays(1))
        }

    init {
        viewComponent = WeekSelectorComponentBinding.inflate(LayoutInflater.from(context))
        addView(viewComponent.root)
        // In the layout editor, selectedDate stays null and no click listeners are attached.
        if (!isInEditMode) {
            selectedDate = today
            updateLabel()
            viewComponent.leftIcon.setOnClickListener {
                selectedDate = selectedDate?.minusWeeks(1)
                updateLabel()
            }

            viewComponent.rightIcon.setOnClickListener {
                val nextDate = selectedDate?.plusWeeks(1)
                val max = maxDate
                // A step is refused only when the week after the selected date falls after
                // maxDate; a null maxDate allows any step.
                if (nextDate != null && max != null && nextDate.isAfter(max)) return@setOnClickListener
                selectedDate = nextDate
                updateLabel()
            }
        }
    }

    private fun updateLabel() {
        viewComponent.label.text = formatDate()
    }

    private fun formatDate(): String {
        // The end is six days after the start, so the range covers seven days counting both ends.
        val endDate = selectedDate?.plusWeeks(1)?.minusDays(1)
        // Formatting notifies the callback, so every label update reports the new range.
        callback?.onWeekChanged(selectedDate, endDate)
        return previousWeekFormatter.format(selectedDate) + " to " + previousWeekFormatter.format(endDate)
    }

    interface WeekSelectorViewCallback {
        fun onWeekChanged(startDate: LocalDateTime?, endDate: LocalDateTime?)
    }
}
