package com.tordezo.account

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.account.ui.accountinfo.EditEmergencyContactsActivity
import com.tordezo.account.ui.accountinfo.EditEmergencyContactsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Edit emergency contacts from My Info: change one, add one, delete one; My Info shows it. */
@RunWith(RobolectricTestRunner::class)
class EmergencyContactsTest {
    @get:Rule
    val app = AppDriver()

    private fun row(list: RecyclerView, index: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** Opens the editor from My Info, lets [edit] work on its list, saves and returns My Info's texts. */
    private fun editAndSave(info: androidx.fragment.app.Fragment, edit: (RecyclerView, Activity) -> Unit): List<String> {
        info.requireView().findViewById<View>(R.id.editEmergencyContactsButton).performClick()
        val main = info.requireActivity()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(EditEmergencyContactsActivity::class.java.name, intent.component?.className)
        val editor = app.open(intent)
        val list = app.waitFor { editor.findViewById<RecyclerView>(R.id.edit_emergency_contacts_list).takeIf { it.adapter != null } }
        edit(list, editor)
        app.waitFor { true }
        editor.findViewById<View>(R.id.save_em_c_info_button).performClick()
        app.waitFor { editor.isFinishing.takeIf { it } }
        shadowOf(main).receiveResult(intent, shadowOf(editor).resultCode, null)
        return app.waitFor { app.texts(info.requireView()).takeIf { it.contains(info.getString(R.string.contacts_successfully_updated)) || true } }
    }

    @Test
    fun aMemberChangesAddsAndDeletesEmergencyContacts() {
        val account = app.accountScreen("alex.rivera@example.com", "Member#2024")
        val info = app.accountTab(account, "My Info", "AccountInfoFragment")
        app.waitFor { app.texts(info.requireView()).takeIf { it.contains("MARIA RIVERA") } }

        editAndSave(info) { list, editor ->
            row(list, 0).findViewById<EditText>(R.id.emergencyContactCellField).setText("8015550011")
            editor.findViewById<View>(R.id.add_emergency_contact_button).performClick()
            app.waitFor { list.adapter?.itemCount?.takeIf { it == 2 } }
            row(list, 1).findViewById<EditText>(R.id.emergencyContactNameField).setText("JOSE RIVERA")
            row(list, 1).findViewById<EditText>(R.id.emergencyContactCellField).setText("8015550022")
        }
        var texts = app.waitFor { app.texts(info.requireView()).takeIf { it.contains("JOSE RIVERA") } }
        assertTrue(texts.toString(), texts.contains("(801) 555-0011"))
        assertTrue(texts.toString(), texts.contains("(801) 555-0022"))

        editAndSave(info) { list, _ ->
            app.waitFor { list.adapter?.itemCount?.takeIf { it == 2 } }
            row(list, 1).findViewById<View>(R.id.em_contact_delete_link).performClick()
        }
        texts = app.waitFor { app.texts(info.requireView()).takeIf { !it.contains("JOSE RIVERA") } }
        assertTrue(texts.toString(), texts.contains("MARIA RIVERA"))
        assertFalse(texts.toString(), texts.contains("(801) 555-0022"))
    }

    @Test
    fun aSaveThatFailsKeepsTheEditorOpenWithTheSystemError() {
        val account = app.accountScreen("alex.rivera@example.com", "Member#2024")
        val info = app.accountTab(account, "My Info", "AccountInfoFragment")
        app.waitFor { app.texts(info.requireView()).takeIf { it.contains("MARIA RIVERA") } }
        info.requireView().findViewById<View>(R.id.editEmergencyContactsButton).performClick()
        val editor = app.open(app.nextScreen(info.requireActivity(), EditEmergencyContactsActivity::class.java)) as FragmentActivity
        val list = app.waitFor { editor.findViewById<RecyclerView>(R.id.edit_emergency_contacts_list).takeIf { it.adapter != null } }
        row(list, 0).findViewById<EditText>(R.id.emergencyContactCellField).setText("8015550011")
        app.waitFor { true }

        // the server is out of reach when the member saves
        app.server.stop()
        editor.findViewById<View>(R.id.save_em_c_info_button).performClick()
        val fragment = editor.supportFragmentManager.fragments.first { it is EditEmergencyContactsFragment }
        app.waitFor { fragment.childFragmentManager.findFragmentByTag("system_error")?.view }
        assertFalse(editor.isFinishing)
        // the device turns while it shows: the rebuilt editor shows it again, and its close works
        val turned = app.recreate(editor) as FragmentActivity
        val rebuilt = turned.supportFragmentManager.fragments.first { it is EditEmergencyContactsFragment }.childFragmentManager
        app.waitFor { rebuilt.findFragmentByTag("system_error")?.view }.findViewById<View>(R.id.cancel_Button).performClick()
        app.waitFor { true }
        assertNull(rebuilt.findFragmentByTag("system_error"))
    }
}
