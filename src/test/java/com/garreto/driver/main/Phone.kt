package com.garreto.driver.main

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration

/**
 * MainActivity on a phone, as the start runs it (AppRunner) and as a device does: the main looper's
 * clock runs on with the time that passes, a frame each 16 ms, and each frame lays out the Compose
 * windows as a device's drawing would (Robolectric draws none). Activities and services that the app
 * starts of its own are created from their intents, the permissions it asks for wait for an answer,
 * and intents for other apps are printed. The test class sets the screen (`w360dp-h780dp`).
 */
@OptIn(ExperimentalComposeUiApi::class)
class Phone {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The app's activities, the one shown last, each with the request that started it. */
    private val activities = ArrayList<Pair<ActivityController<out Activity>, ShadowActivity.IntentForResult?>>()
    private val services = HashMap<String, ServiceController<out Service>>()
    private var serviceStarts = 0

    /** The activity on top. */
    val top: Activity get() = activities.last().first.get()

    /** The permissions that the activity on top asks for, till they are answered. */
    private var asked: ShadowActivity.PermissionsRequest? = null
    private var lastAsked: ShadowActivity.PermissionsRequest? = null

    /** The toasts shown and not yet taken by [toasts], and how many were shown in all. */
    private val toasts = ArrayList<String>()
    private var toastsShown = 0

    /** Whether an activity of the app is still there. */
    val on: Boolean get() = activities.isNotEmpty()

    /** Starts MainActivity and lets it settle. */
    fun start() {
        // The phone has a package installer and, in its settings, allows this app's installs (unknown
        // sources: an update reaches the installer) and drawing over other apps (the listening
        // service's icon).
        ShadowSettings.setCanDrawOverlays(true)
        allowInstalls(app)
        activities += Robolectric.buildActivity(MainActivity::class.java).setup() to null
        settle()
    }

    /**
     * The texts of the screen on top, then of its dialogs (`[...]` a field, `☐`/`☑` a check box),
     * only what is placed; then the system's permission dialog while the app waits for an answer.
     */
    fun screen(): List<String> = windows().flatMap { screenText(it) } +
        (asked?.let { listOf("(the system asks for ${it.requestedPermissions.joinToString { p -> p.substringAfterLast('.') }})", "允许", "不允许") } ?: emptyList())

    /** The toasts shown since the last call, as `(toast) TEXT`. */
    fun toasts(): List<String> = toasts.map { "(toast) $it" }.also { toasts.clear() }

    /** Frames until [text] shows, for at most [seconds]. */
    fun waitFor(text: String, seconds: Int = 20): Boolean {
        repeat(seconds * 60) {
            if (screen().any { text in it }) return true
            frame()
        }
        return false
    }

    /** Answers the system's permission dialog (允许 or 不允许), if it shows. */
    fun answer(text: String): Boolean {
        val asked = asked ?: return false
        if (text != "允许" && text != "不允许") return false
        val grants = IntArray(asked.requestedPermissions.size) {
            if (text == "允许") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        if (text == "允许") shadowOf(app).grantPermissions(*asked.requestedPermissions)
        this.asked = null
        // As the system's dialog answers: its result ends the request, so the app may ask again
        // (an activity asked twice at once has the second request cancelled).
        val result = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grants)
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, top, "dispatchRequestPermissionsResult",
            ClassParameter.from(Int::class.javaPrimitiveType, asked.requestCode), ClassParameter.from(Intent::class.java, result))
        return true
    }

    /** Taps the [index]-th thing showing [text] (or the clickable thing around it). */
    fun tap(text: String, index: Int = 0): Boolean =
        matches(text).mapNotNull { clickable(it.second) }.distinct().getOrNull(index)?.let { perform(it) } ?: false

    /** Types [value] into the [index]-th field showing [text]; with no text, the focused field (else the first). */
    fun type(text: String, value: String, index: Int = 0): Boolean = fields(text).getOrNull(index)?.invoke(value) ?: false

    /** Slides the [index]-th thing showing [text] from its left end to the window's right edge. */
    fun slide(text: String, index: Int = 0): Boolean = matches(text).getOrNull(index)?.let { (window, match) -> slide(window, match) } ?: false

    /**
     * The windows of the activity on top (its own, then its dialogs'), and those of no activity; a
     * window's decor view has a context of its own, its content that of the activity or dialog.
     */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews
        .filter { view -> activityOf(((view as? ViewGroup)?.getChildAt(0) ?: view).context).let { it == null || activities.isNotEmpty() && it === top } }

    /** About three seconds of frames: what a step starts settles (requests, screens, animations). */
    fun settle() = repeat(190) { frame() }

    /** 16 ms of time: the main looper's tasks, then the layout of each Compose window, as drawing a frame does. */
    fun frame() {
        Thread.sleep(16)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        windows().forEach { roots(it).forEach { root -> root.measureAndLayoutForTest() } }
        follow()
    }

    /** Creates the app's own activities and services that were started; prints the intents for other apps. */
    private fun follow() {
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount()
            toasts += ShadowToast.getTextOfLatestToast()
        }
        if (activities.isEmpty()) return
        shadowOf(top).lastRequestedPermission?.takeIf { it !== lastAsked }?.let { asked = it; lastAsked = it }
        shadowOf(top).nextStartedActivityForResult?.let { started ->
            val info = app.packageManager.resolveActivity(started.intent, 0)?.activityInfo
            if (started.intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
                // The system's permission dialog: screen() shows it till answer() answers it.
            } else if (info == null || info.packageName != app.packageName) {
                val intent = started.intent
                println("---- intent for another app\n" + listOfNotNull(intent.action, intent.dataString, intent.type, intent.component?.flattenToShortString())
                    .joinToString(" ") + (intent.extras?.let { e -> " " + e.keySet().associateWith { e.get(it) } } ?: "") + "\n----")
            } else {
                activities.last().first.pause()
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(info.name) as Class<out Activity>
                activities += Robolectric.buildActivity(type, started.intent).setup() to started
                activities[activities.size - 2].first.stop()
            }
        }
        // An activity that finished hands its result back to the one below, which comes back.
        if (top.isFinishing) {
            val (finished, request) = activities.removeAt(activities.size - 1)
            finished.pause()
            if (activities.isNotEmpty()) {
                if (request != null && request.requestCode >= 0) {
                    shadowOf(top).receiveResult(request.intent, shadowOf(finished.get()).resultCode, shadowOf(finished.get()).resultIntent)
                }
                activities.last().first.restart().resume()
            }
            finished.stop().destroy()
        }
        shadowOf(app).nextStartedService?.let { intent ->
            val name = intent.component?.className ?: return@let
            @Suppress("UNCHECKED_CAST")
            services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<out Service>, intent).create() }
                .withIntent(intent).startCommand(0, ++serviceStarts)
        }
    }

    /** Slides from the left end of [match] (a node or a view) to the window's right end, as a finger does. */
    private fun slide(window: View, match: Any): Boolean {
        val (x, y) = if (match is SemanticsNode) match.boundsInWindow.let { it.left + 2 to it.center.y }
        else (match as View).let { view -> IntArray(2).also { view.getLocationInWindow(it) }.let { it[0] + 2f to it[1] + view.height / 2f } }
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, at: Float) {
            val event = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, at, y, 0)
            window.dispatchTouchEvent(event)
            event.recycle()
            frame()
        }
        send(MotionEvent.ACTION_DOWN, x)
        for (i in 1..20) send(MotionEvent.ACTION_MOVE, x + (window.width + 100 - x) * i / 20)
        send(MotionEvent.ACTION_UP, window.width + 100f)
        return true
    }

    /** The nodes and views showing [text], the top window's first, each with its window. */
    private fun matches(text: String): List<Pair<View, Any>> = windows().reversed().flatMap { window ->
        roots(window).flatMap { find(it.semanticsOwner.unmergedRootSemanticsNode, text) }.map { window to it } +
            views(window).filter { text in labels(it) }.map { window to it }
    }

    /**
     * What types into the fields that show [text] (their text, hint or placeholder); with no text,
     * the focused field, then the others.
     */
    private fun fields(text: String): List<(String) -> Boolean> {
        val nodes = if (text.isEmpty()) windows().reversed().flatMap { window -> roots(window).flatMap { fields(it.semanticsOwner.unmergedRootSemanticsNode) } }
            .sortedBy { it.config.getOrNull(SemanticsProperties.Focused) != true }
        else matches(text).mapNotNull { it.second as? SemanticsNode }
        val edits = windows().reversed().flatMap { views(it) }.filterIsInstance<EditText>()
            .filter { text.isEmpty() || text in labels(it) || text == "${it.text}" }.sortedBy { !it.hasFocus() }
        return nodes.mapNotNull { node -> generateSequence(node) { it.parent }.firstOrNull { it.config.contains(SemanticsActions.SetText) } }
            .distinct().map { field ->
                { value: String ->
                    field.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
                    field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value)) == true
                }
            } + edits.map { edit -> { value: String -> edit.requestFocus(); edit.setText(value); true } }
    }

    companion object {
        /** The texts (and the editable fields' texts) of the Compose trees and views under view, in order. */
        private fun screenText(view: View): List<String> {
            val out = ArrayList<String>()
            if (view is ViewRootForTest) out += nodes(view.semanticsOwner.unmergedRootSemanticsNode).flatMap { labels(it) }
            else if (view.isShown) out += labels(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) out += screenText(view.getChildAt(i))
            return out
        }

        /** What a tap on a node or view hits: itself if clickable, else the nearest clickable one around it. */
        private fun clickable(match: Any): Any? = if (match is SemanticsNode) {
            generateSequence(match) { it.parent }.firstOrNull { it.config.contains(SemanticsActions.OnClick) }
        } else {
            generateSequence(match as View) { it.parent as? View }.firstOrNull { it.isClickable }
        }

        /** Taps [target]; a disabled one takes the tap and does nothing, as under a finger. */
        private fun perform(target: Any): Boolean = if (target is SemanticsNode) {
            SemanticsProperties.Disabled in target.config || target.config[SemanticsActions.OnClick].action?.invoke() == true
        } else {
            (target as View).let { !it.isEnabled || it.performClick() }
        }

        /** The views under [view] that are shown, outside Compose. */
        private fun views(view: View): List<View> = if (!view.isShown || view is ViewRootForTest) emptyList()
        else listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

        /** What a view shows: a field's text in brackets (its hint after it while empty), a box ☐ or ☑, a text, an image's description. */
        private fun labels(view: View): List<String> = when (view) {
            is EditText -> listOf("[${view.text}]") + if (view.text.isEmpty() && view.hint != null) listOf(view.hint.toString()) else emptyList()
            is CompoundButton -> listOf(if (view.isChecked) "☑" else "☐") + listOf(view.text.toString()).filter { it.isNotEmpty() }
            is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
            is ImageView -> listOfNotNull(view.contentDescription?.toString())
            else -> emptyList()
        }

        private fun roots(view: View): List<ViewRootForTest> = if (view is ViewRootForTest) listOf(view)
        else if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList()

        private fun activityOf(context: Context): Activity? {
            var c: Context? = context
            while (c is ContextWrapper) {
                if (c is Activity) return c
                c = c.baseContext
            }
            return null
        }

        /** Whether the node and the layouts above it are placed: shown, not only composed. */
        private fun placed(node: SemanticsNode) = generateSequence(node.layoutInfo) { it.parentInfo }.all { it.isPlaced }

        private fun labels(node: SemanticsNode): List<String> =
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.let { "[${it.text}]" }) +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.ToggleableState)?.let { if (it == ToggleableState.On) "☑" else "☐" }) +
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

        /** The node and those under it that are placed, in order. */
        private fun nodes(node: SemanticsNode): List<SemanticsNode> =
            if (!placed(node)) emptyList() else listOf(node) + node.children.flatMap { nodes(it) }

        private fun find(node: SemanticsNode, text: String): List<SemanticsNode> =
            nodes(node).filter { text in labels(it) || "[$text]" in labels(it) }

        private fun fields(node: SemanticsNode): List<SemanticsNode> = nodes(node).filter { it.config.contains(SemanticsActions.SetText) }
    }
}

/**
 * The phone's package installer, and this app's installs allowed in its settings (unknown sources),
 * so that an update reaches the installer.
 */
fun allowInstalls(context: Context) = shadowOf(context.packageManager).run {
    setCanRequestPackageInstalls(true)
    val installer = ComponentName("com.android.packageinstaller", "InstallStart")
    addActivityIfNotPresent(installer)
    addIntentFilterForActivity(installer, IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        addDataScheme("content")
        addDataType("application/vnd.android.package-archive")
    })
}
