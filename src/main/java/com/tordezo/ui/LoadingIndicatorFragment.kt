/*
 * Shows a modal progress spinner for long-running work. onCreateDialog supplies an AppCompatDialog
 * in the LoadingDialog style that ignores taps outside it. onCreateView inflates the spinner
 * layout and tints the indeterminate drawable white through DrawableCompat before returning the
 * view.
 */
package com.tordezo.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment

import com.tordezo.core.R

/**
 * [DialogFragment] used to indicate a long running process is in progress.
 */
class LoadingIndicatorFragment : DialogFragment() {

    companion object {
        const val TAG = "LoadingIndicatorFragment"
    }

    private lateinit var progressBar: ProgressBar
    private var progressBarLayout: LinearLayout? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_loading_indicator, container, false)
        progressBar = view.findViewById(R.id.progress_bar)
        progressBarLayout = view.findViewById(R.id.progress_bar_layout)
        // The drawable is wrapped so that DrawableCompat.setTint can apply the tint across API
        // levels, then unwrapped and set back on the bar.
        val wrapDrawable = DrawableCompat.wrap(progressBar.indeterminateDrawable)
        DrawableCompat.setTint(
            wrapDrawable,
            ContextCompat.getColor(requireContext(), R.color.vsWhite)
        )
        progressBar.indeterminateDrawable = DrawableCompat.unwrap(wrapDrawable)
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppCompatDialog(requireContext(), R.style.LoadingDialog).apply {
            // Touches outside the dialog do not dismiss it, so the indicator stays up until the
            // code that showed it closes it.
            setCanceledOnTouchOutside(false)
        }
    }
}
