package com.garreto.driver.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.login.PreferenceKeys
import app.login.getLoginDataStore2
import kotlinx.coroutines.runBlocking
import network.BackendRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the program: MainActivity under Robolectric against the backend replacement, and prints
 * the text that the screen shows. Not a test (Surefire runs it only when named):
 * `tools/start.sh [token] [texts to tap]`, which passes a stored token as -Dapp.token and the
 * texts to tap, in order, as -Dapp.click.
 */
@RunWith(RobolectricTestRunner::class)
class AppRunner {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun run() {
        val token = System.getProperty("app.token").orEmpty()
        if (token.isNotEmpty()) {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            runBlocking { context.getLoginDataStore2().edit { it[PreferenceKeys.TOKEN_KEY] = token } }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets the stores, the network calls and the screens settle.
        settle()
        println("---- MainActivity" + if (token.isEmpty()) " (no token)" else " (token $token)")
        println(windows().flatMap { screenText(it) }.joinToString("\n"))
        println("----")
        // Then taps each text given in app.click (comma separated), printing the screen after each.
        for (text in System.getProperty("app.click").orEmpty().split(',').filter { it.isNotBlank() }) {
            check(windows().reversed().any { click(it, text) }) { "nothing to tap shows $text" }
            settle()
            println("---- after tapping $text")
            println(windows().flatMap { screenText(it) }.joinToString("\n"))
            println("----")
        }
    }

    /** The app's windows (the activity's, then its dialogs'), in the order they were added. */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews

    private fun settle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }

    companion object {
        /** The texts (and the editable fields' texts) of the Compose trees under view, in order. */
        fun screenText(view: View): List<String> {
            val out = ArrayList<String>()
            if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
            if (view is ViewGroup) for (i in 0 until view.childCount) out += screenText(view.getChildAt(i))
            return out
        }

        /** Runs the click action of the first node showing text that is clickable (or has a clickable parent). */
        fun click(view: View, text: String): Boolean {
            if (view is ViewRootForTest) {
                for (node in find(view.semanticsOwner.unmergedRootSemanticsNode, text)) {
                    var target: SemanticsNode? = node
                    while (target != null && !target.config.contains(SemanticsActions.OnClick)) target = target.parent
                    target?.config?.get(SemanticsActions.OnClick)?.action?.let { return it() }
                }
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) if (click(view.getChildAt(i), text)) return true
            return false
        }

        private fun find(node: SemanticsNode, text: String): List<SemanticsNode> =
            (if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) listOf(node) else emptyList()) +
                node.children.flatMap { find(it, text) }

        private fun collect(node: SemanticsNode, out: MutableList<String>) {
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += "[${it.text}]" }
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach { collect(it, out) }
        }
    }
}
