/*
 * Shows an informational dialog about changing the home gym, with a title, two text blocks and two
 * buttons whose taps go to a ChangeHomeGym listener. The factory stores the texts and the listener
 * in plain fields. onCreateView then finds the views, fills them, wires the clicks and sizes the
 * first text block. None of this is saved in arguments, so onCreate relies on the listener field
 * to tell a fresh dialog from a rebuilt one.
 */
package com.tordezo.popup

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.tordezo.contract.ChangeHomeGym
import com.tordezo.core.R
import com.tordezo.extensions.boldSpan
import com.tordezo.extensions.getDp
import com.tordezo.extensions.getPx

class ChangeHomeGymInfoDialog: DialogFragment() {

    companion object {

        /**
         * Fields are set directly on the new instance, which works because it happens before the
         * fragment reaches onCreate.
         */
        fun newInstance(
            title: String,
            content: String,
            content2: String,
            boldSpan: String,
            actionButtonText: String,
            listener: ChangeHomeGym
        ): DialogFragment {
            val dialog = ChangeHomeGymInfoDialog()
            dialog.listener = listener
            dialog.title = title
            dialog.content = content
            dialog.content2 = content2
            dialog.boldSpan = boldSpan
            dialog.actionButtonText = actionButtonText
            return dialog
        }
    }

    /**
     * Default to empty so an unset text shows as blank.
     */
    private var title = ""
    private var content = ""
    private var content2 = ""
    private var boldSpan = ""
    private var actionButtonText = ""

    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var content2View: TextView
    private lateinit var cancelButtonView: MaterialButton
    private lateinit var navigateButtonView: MaterialButton

    private var listener: ChangeHomeGym? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has no listener or texts, so it is closed instead of shown.
        if (listener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.dialog_change_home_gym_info,container,false)

        // setReferences must run first: the other three steps use its lateinit views and would
        // throw if called before it.
        setReferences(view)

        setInfo()

        setListeners()

        setScreenSize()

        return view
    }

    private fun setReferences(view: View){
        titleView = view.findViewById(R.id.title)
        contentView = view.findViewById(R.id.content_1)
        content2View = view.findViewById(R.id.content_2)
        cancelButtonView = view.findViewById(R.id.cancel_button)
        navigateButtonView = view.findViewById(R.id.navigate_button)
    }

    private fun setInfo() {
        titleView.text = title
        contentView.text = content
        content2View.text = content2

        // Applied after content has its text so the span works on the final string; skipped when
        // boldSpan is blank.
        if (boldSpan.isNotBlank()) contentView.boldSpan(boldSpan)

        navigateButtonView.text = actionButtonText
    }

    private fun setListeners(){
        navigateButtonView.setOnClickListener { listener?.selectPayment() }
        // Neither button closes the dialog itself; closing is left to the listener.
        cancelButtonView.setOnClickListener { listener?.dismiss() }
    }

    // Sizes the content width by the screen height in dp
    private fun setScreenSize() {
        // Uses the whole display height from system metrics, not the window size, converted
        // through getDp.
        val heightDp: Int = getDp(Resources.getSystem().displayMetrics.heightPixels)
        // Ranges share endpoints, and the first matching branch wins: 561 takes the 290 width, 601
        // the 300 and 810 the 350 from the 721..810 branch; for example, heightDp 600 matches
        // 561..601 and gets getPx(300).
        when {
            heightDp <= 480 -> {
                // At 480 dp or less the text spans its parent's width instead of a fixed one.
                contentView.layoutParams.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
            heightDp in 481..561 -> {
                contentView.layoutParams.apply {
                    width = getPx(290)
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
            heightDp in 561..601 -> {
                contentView.layoutParams.apply {
                    width = getPx(300)
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
            heightDp in 601..661 -> {
                contentView.layoutParams.apply {
                    width = getPx(315)
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
            heightDp in 661..721 -> {
                contentView.layoutParams.apply {
                    width = getPx(330)
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
            heightDp in 721..810 -> {
                contentView.layoutParams.apply {
                    width = getPx(350)
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
            heightDp >= 810 -> {
                contentView.layoutParams.apply {
                    // Same width as the branch above, so any height from 721 up gets getPx(350).
                    width = getPx(350)
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }
}
