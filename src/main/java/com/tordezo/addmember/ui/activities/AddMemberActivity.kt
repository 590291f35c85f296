/*
 * Hosts the add and edit member screens by reading string extras from the launching intent,
 * choosing an "ADD MEMBER" or "EDIT MEMBER" toolbar title, and placing one
 * AddMemberDetailsFragment in the container. toolbar and toolbarText must be bound in onCreate
 * before setToolbarTitle runs. The close icon goes through onBackPressed, which finishes the
 * activity, and onResume calls trackPageView each time the screen resumes.
 */
package com.tordezo.addmember.ui.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.tordezo.AbstractVasaActivity
import com.tordezo.addmember.R
import com.tordezo.addmember.ui.fragments.AddMemberDetailsFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * AndroidEntryPoint lets Hilt inject dependencies into this activity.
 */
@AndroidEntryPoint
class AddMemberActivity : Hilt_AddMemberActivity() {

    /**
     * Reading either view before onCreate binds it throws UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar
    lateinit var toolbarText: TextView
    val EXTRA_CLEAR_BACKSTACK = "clear_backstack"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_member)
        toolbar = findViewById(R.id.toolbar)
        toolbarText = findViewById(R.id.toolbarText)
        // Setting a blank title before setSupportActionBar keeps the toolbar's own title empty, so
        // toolbarText carries the heading.
        toolbar.setTitle("")
        setSupportActionBar(toolbar)
        setStatusBarWhite()

        val activity = this
        val fragment: Fragment
        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            activity.onBackPressed()
        }
        // Add mode needs both extras and a "from" value equal to "add" in any letter case. A
        // missing "from" makes the nullable equals return false.
        if (intent.hasExtra("memberDetailsList") && intent.hasExtra("planTypeViewModel") &&
            intent.getStringExtra("from").equals("add",true)
        ) {
            setToolbarTitle("ADD MEMBER")
            fragment = AddMemberDetailsFragment.newInstance(
                intent.getStringExtra("memberDetailsList").toString(),
                intent.getStringExtra("planTypeViewModel").toString(),
                intent.getStringExtra("from").toString(),
                0,
                "")
        } else if (intent.hasExtra("memberDetailsList") &&
            intent.hasExtra("from") &&
            intent.hasExtra("memberDetails")&&
            intent.hasExtra("position")
            ) {
            setToolbarTitle("EDIT MEMBER")
            fragment = AddMemberDetailsFragment.newInstance(
                intent.getStringExtra("memberDetailsList").toString(),
                "",
                intent.getStringExtra("from").toString(),
                intent.getIntExtra("position",0),
                intent.getStringExtra("memberDetails").toString()
                )
        } else {
            // With neither set of extras, every argument is empty or 0 and the toolbar title is
            // left unchanged.
            fragment = AddMemberDetailsFragment.newInstance(
                "", "", "",0,"")
        }
        // After recreation the FragmentManager restores the existing fragment, and another replace
        // would discard its state.
        if (savedInstanceState == null) {
            callAddMemberFragment(fragment)
        }

    }

    fun setToolbarTitle(title: String) {

        toolbarText.text = title
    }

    override fun onResume() {
        super.onResume()
        trackPageView(this, "Add Members; Add Member Details")

    }

    /**
     * replace clears whatever R.id.container holds. The transaction is not added to the back
     * stack, so Back leaves the activity instead of popping the fragment.
     */
    fun callAddMemberFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
