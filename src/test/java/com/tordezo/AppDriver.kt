package com.tordezo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.getOrNull
import com.tordezo.login.ui.LoginActivity
import com.tordezo.login.ui.SplashActivity
import com.tordezo.main.ui.MainActivity
import com.tordezo.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes

/**
 * Drives the app from its start for the tests: the replacement server started and the setting
 * "tordezo.server.url" pointing the app at it, the host's start shared with StartApp ([HostStart]),
 * and the steps a person takes (open the launcher, type, tap, wait for the app's server calls).
 */
class AppDriver : ExternalResource() {
    lateinit var server: StubServer
    @Volatile private var uncaught: Throwable? = null

    override fun before() {
        HostStart.start()
        // AppCenter's crash handler hands an uncaught exception on to this one instead of ending the VM
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught = e }
        server = StubServer.start()
        System.setProperty("tordezo.server.url", server.baseUrl())
    }

    override fun after() {
        // lets the app's last calls end against the server before it stops (up to 3 s), so that
        // none of them fails into the next test
        var quiet = 0
        repeat(30) {
            if (quiet >= 4) return@repeat
            val seen = server.requestCount()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            quiet = if (server.requestCount() == seen) quiet + 1 else 0
        }
        System.clearProperty("tordezo.server.url")
        server.stop()
        HostStart.stop()
        // the Application starts Koin once per process; Robolectric makes one per test
        stopKoin()
    }

    /** The launcher with no stored credentials: the login screen it opens. */
    fun loginScreen(): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        return open(next)
    }

    private val controllers = mutableMapOf<Activity, org.robolectric.android.controller.ActivityController<out Activity>>()

    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        val activity = controller.get()
        controllers[activity] = controller
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Rebuilds [activity] as the system does when the device rotates: its state saved, it
     *  destroyed and made again from that state. Returns the new activity. */
    fun recreate(activity: Activity): Activity {
        val controller = controllers.remove(activity)!!
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get().also { controllers[it] = controller }
    }

    /** Sends [activity] to the background and back (paused, then resumed). */
    fun pauseAndResume(activity: Activity) {
        controllers[activity]!!.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun signIn(login: Activity, email: String, password: String) {
        login.findViewById<EditText>(R.id.emailField).setText(email)
        login.findViewById<EditText>(R.id.passwordField).setText(password)
        login.findViewById<View>(R.id.loginButton).performClick()
    }

    /** Signs in from the app's start and returns the main screen it opens, once the home tab's
     *  greeting shows. */
    fun mainScreen(email: String, password: String): Activity {
        val login = loginScreen()
        signIn(login, email, password)
        val next = waitFor { shadowOf(login).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = open(next)
        waitFor { main.findViewById<TextView>(R.id.homePageHeaderLabel)?.text?.toString()?.takeIf { it.isNotBlank() } }
        return main
    }

    /** The screen that [from] started next, checked to be of [type] (a permission request, which
     *  names no screen, is passed over). */
    fun nextScreen(from: Activity, type: Class<*>): Intent {
        val intent = waitFor { shadowOf(from).nextStartedActivity?.takeIf { it.component != null } }
        assertEquals(type.name, intent.component?.className)
        return intent
    }

    /** Lays [list] out on a phone-sized screen, so that it binds its rows (Robolectric draws nothing). */
    fun layOut(list: androidx.recyclerview.widget.RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
    }

    /** The app's calls run on background threads: lets them and the main looper run until
     *  [result] has a value. */
    fun <T> waitFor(result: () -> T?): T {
        repeat(150) {
            uncaught?.let { throw AssertionError("uncaught in the app", it) }
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            Thread.sleep(100)
        }
        fail("timed out")
        throw IllegalStateException()
    }

    /** Signs in from the start and taps the bottom bar's account tab; returns the account hub
     *  once its header shows the member's name. */
    fun accountScreen(email: String, password: String): com.tordezo.account.ui.AccountFragment {
        val main = mainScreen(email, password) as androidx.fragment.app.FragmentActivity
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav)
            .selectedItemId = R.id.action_account
        val account = main.supportFragmentManager.findFragmentByTag("AccountFragment") as com.tordezo.account.ui.AccountFragment
        waitFor { account.view?.findViewById<TextView>(R.id.memberName)?.text?.toString()?.takeIf { it.isNotBlank() } }
        return account
    }

    /** Taps the account hub's tab with this label and returns its fragment, found by [tag]. */
    fun accountTab(account: androidx.fragment.app.Fragment, label: String, tag: String): androidx.fragment.app.Fragment {
        val tabs = account.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == label }.select()
        return waitFor { account.childFragmentManager.findFragmentByTag(tag)?.takeIf { it.view != null } }
    }

    /** The main screen's Account tab, then its tab labelled [label] (e.g. "Billing"), once the
     *  account data has built the tabs. */
    fun accountTab(main: Activity, label: String) {
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav)
            .selectedItemId = R.id.action_account
        val tabs = waitFor { main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)?.takeIf { it.tabCount > 0 } }
        val tab = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString().equals(label, ignoreCase = true) }
        tab.select()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts shown in [activity]'s window and in the dialogs that are open over it. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun collect(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(activity.window.decorView)
        org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { collect(it.window!!.decorView) }
        return out
    }

    /** Taps the positive (or, with [positive] false, the negative) button of the last alert
     *  dialog shown. */
    fun answerDialog(positive: Boolean = true) {
        val which = if (positive) android.content.DialogInterface.BUTTON_POSITIVE else android.content.DialogInterface.BUTTON_NEGATIVE
        when (val d = waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }) {
            is androidx.appcompat.app.AlertDialog -> d.getButton(which).performClick()
            is android.app.AlertDialog -> d.getButton(which).performClick()
            else -> fail("no alert dialog: $d")
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the view [id] in the last dialog shown (the app's own popups). */
    fun tapInDialog(id: Int) {
        waitFor { org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(id) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks [item] from a drop-down field, as a tap on its list does. */
    fun pick(field: android.widget.AutoCompleteTextView, item: String) {
        val adapter = field.adapter
        val position = (0 until adapter.count).first { adapter.getItem(it).toString() == item }
        field.setText(item, false)
        field.onItemClickListener.onItemClick(null, null, position, position.toLong())
    }

    /** Lets [seconds] pass on the main thread (the forms check a field a while after typing). */
    fun letFieldChecksRun(seconds: Long = 3) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds))
    }

    /** The texts that a person reads under [view]: its text views and what its Compose views show. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> semanticsNodes(view).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
        }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the Compose button (or clickable row) under [view] that shows [text] or is described by it. */
    fun tapText(view: View, text: String) {
        val node = waitForDrawn {
            composeRoots(view).flatMap { root ->
                root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            }.firstOrNull { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null &&
                    (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == text })
            }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [text] into the Compose text field under [view] (the first one when there are more). */
    fun typeInCompose(view: View, text: String) {
        val node = waitForDrawn {
            composeRoots(view).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
                .firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
        }
        node.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun semanticsNodes(root: ViewRootForTest): List<SemanticsNode> =
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .sortedWith(compareBy({ it.positionInRoot.y }, { it.positionInRoot.x }))

    fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Draws a signature on [pad] with a finger: one stroke across it. */
    fun sign(pad: View) {
        val t = android.os.SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        for (i in 1..10) pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 10f + i * 20, 10f + i * 5, 0))
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, 210f, 60f, 0))
    }

    /** Every fragment that [screen] holds, those nested in other fragments included. */
    fun fragments(screen: androidx.fragment.app.FragmentActivity): List<androidx.fragment.app.Fragment> {
        fun all(f: androidx.fragment.app.Fragment): List<androidx.fragment.app.Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return screen.supportFragmentManager.fragments.flatMap { all(it) }
    }

    /** Types a card into the add-payment form on [form] (the card radio, number, name, a month and a
     *  year ahead, ZIP) and lets the field checks run. */
    fun typeCard(form: Activity, number: String, name: String) {
        // the card types the form asks the server for: the number is checked against them
        waitFor { fragments(form as androidx.fragment.app.FragmentActivity).filterIsInstance<com.tordezo.payment.ui.fragment.CreditCardFragment>().firstOrNull()?.ccPaymentTypes?.takeIf { it.isNotEmpty() } }
        form.findViewById<View>(R.id.creditCardRadioButton).performClick()
        form.findViewById<android.widget.EditText>(R.id.creditCardNumber).setText(number)
        form.findViewById<android.widget.EditText>(R.id.nameOnCard).setText(name)
        pick(form.findViewById(R.id.ccMonthSpinner), "12")
        pick(form.findViewById(R.id.ccYearSpinner), (java.time.Year.now().value + 2).toString())
        form.findViewById<android.widget.EditText>(R.id.ZipCode).setText("84111")
        letFieldChecksRun()
    }

    /** A gallery app on the device, and a [width]x[height] picture of one [color] in [main]'s cache. */
    fun galleryPicture(main: Activity, name: String, width: Int, height: Int, color: Int): java.io.File {
        val gallery = android.content.ComponentName("com.example.gallery", "com.example.gallery.Pick")
        shadowOf(main.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(main.packageManager).addIntentFilterForActivity(gallery,
            android.content.IntentFilter(Intent.ACTION_GET_CONTENT).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        val picture = java.io.File(main.cacheDir, name)
        picture.outputStream().use {
            android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        return picture
    }

    /** In the photo guidelines [popup]: "Choose from gallery", [picture] picked there, then the
     *  crop screen's result handed back to [main]. */
    fun pickFromGalleryAndCrop(main: Activity, popup: androidx.fragment.app.DialogFragment, picture: java.io.File) {
        waitFor { popup.view }.findViewById<View>(R.id.refresh_Button).performClick()
        val chooser = waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog }
        chooser.listView.performItemClick(null, 1, 1) // "Choose from gallery"
        waitFor { true }
        val toGallery = waitFor { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_GET_CONTENT } }
        shadowOf(main).receiveResult(toGallery, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picture)))
        val toCrop = waitFor { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == com.theartofdev.edmodo.cropper.CropImageActivity::class.java.name } }
        val crop = open(toCrop)
        shadowOf(main).receiveResult(toCrop, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    }

    /** The device's place, as its location manager (Robolectric's) reports it: a fix at [lat], [long]. */
    fun moveDeviceTo(lat: Double, long: Double) =
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager::class.java))
            .simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = long; time = System.currentTimeMillis()
            })

    /** Runs [steps] with the app's clock (Joda's) pinned at [millis], and lets it run on after. */
    fun <T> atTime(millis: Long, steps: () -> T): T {
        org.joda.time.DateTimeUtils.setCurrentMillisFixed(millis)
        try { return steps() } finally { org.joda.time.DateTimeUtils.setCurrentMillisSystem() }
    }

    /** Like [waitFor], and lets the clock run too, so that Compose draws its frames. */
    fun <T> waitForDrawn(result: () -> T?): T = waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        result()
    }
}

/** Opens the launcher as the system does, with a link's [data] when one is handed to the app, and
 *  returns what it starts next: the login screen or, with stored credentials, the main screen. */
fun AppDriver.launch(data: android.net.Uri? = null): Intent {
    val application = org.robolectric.RuntimeEnvironment.getApplication()
    while (shadowOf(application).nextStartedActivity != null) Unit // what earlier screens started
    val intent = Intent(application, SplashActivity::class.java).setData(data)
    val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    return waitFor { shadowOf(splash).nextStartedActivity }
}

/** The texts that the Compose content of [activity] shows (Robolectric draws nothing, so this
 *  reads Compose's semantics tree, as the accessibility services do). */
fun AppDriver.composeTexts(activity: Activity): List<String> = composeTexts(activity.window.decorView)

/** The texts that the Compose content under [root] (a dialog's view, say) shows. */
fun AppDriver.composeTexts(root: View): List<String> = composeNodes(root).flatMap { node ->
    node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text }
}

/** Taps the Compose element that shows [text] (or the clickable that holds it), as a finger does. */
fun AppDriver.tapComposeText(activity: Activity, text: String) = tapComposeText(activity.window.decorView, text)

fun AppDriver.tapComposeText(root: View, text: String) {
    var node: androidx.compose.ui.semantics.SemanticsNode? = composeNodes(root).first { n ->
        n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().any { it.text == text }
    }
    while (node != null && androidx.compose.ui.semantics.SemanticsActions.OnClick !in node.config) node = node.parent
    node!!.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
    settleCompose()
}

/** Types [text] into the Compose text field under [root] that is labelled [label]. */
fun AppDriver.typeInCompose(root: View, label: String, text: String) {
    val field = waitForDrawn {
        composeNodes(root).firstOrNull { node ->
            androidx.compose.ui.semantics.SemanticsActions.SetText in node.config &&
                composeNodes(node).any { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().any { t -> t.text == label } }
        }
    }
    field.config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
    settleCompose()
}

/** Lets Compose recompose: its frames come from the main looper's clock. */
fun AppDriver.settleCompose() {
    repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)) }
}

private fun composeNodes(root: View): List<androidx.compose.ui.semantics.SemanticsNode> {
    val roots = mutableListOf<androidx.compose.ui.platform.ViewRootForTest>()
    fun find(view: View) {
        if (view is androidx.compose.ui.platform.ViewRootForTest) roots += view
        if (view is android.view.ViewGroup) (0 until view.childCount).forEach { find(view.getChildAt(it)) }
    }
    find(root)
    val nodes = mutableListOf<androidx.compose.ui.semantics.SemanticsNode>()
    fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
        nodes += node
        node.children.forEach { walk(it) }
    }
    roots.forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    return nodes
}

private fun composeNodes(node: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> =
    listOf(node) + node.children.flatMap { composeNodes(it) }

/** The root views of the windows open over the app: a Compose drop-down's menu and a Compose
 *  dialog are windows of their own. */
fun AppDriver.windowRoots(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
    return views.filterIsInstance<View>()
}

/** Opens the Compose drop-down field labelled [label] under [root] and picks [item] from its menu.
 *  An open menu's popup asks for a frame on every frame, so that the looper is never idle: while
 *  it is open, frames come only as the clock runs, by bounded steps. */
fun AppDriver.pickInCompose(root: View, label: String, item: String) {
    org.robolectric.shadows.ShadowChoreographer.setPaused(true)
    fun click(view: View, text: String): Boolean {
        val node = composeRoots(view).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .firstOrNull { n -> SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            ?: return false
        node.config[SemanticsActions.OnClick].action!!.invoke()
        return true
    }
    if (!click(root, label)) fail("no drop-down $label")
    var picked = false
    repeat(40) {
        if (!picked) {
            settleCompose()
            picked = windowRoots().any { it !== root.rootView && click(it, item) }
        }
    }
    if (!picked) fail("no item $item in the $label menu")
    repeat(4) { settleCompose() }
    org.robolectric.shadows.ShadowChoreographer.setPaused(false)
}

/** Taps every Compose choice under [root] that shows [text] (the same answer to each question). */
fun AppDriver.tapEachText(root: View, text: String) {
    composeRoots(root).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .filter { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        .forEach { node -> node.config[SemanticsActions.OnClick].action!!.invoke() }
    settleCompose()
}

/** How many observers [data] has now (LiveData keeps them in its private map "mObservers"). */
fun observerCount(data: androidx.lifecycle.LiveData<*>): Int {
    val observers = androidx.lifecycle.LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(data)!!
    return observers.javaClass.getMethod("size").invoke(observers) as Int
}
