package com.garreto.driver.main

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.login.PreferenceKeys
import app.login.getLoginDataStore2
import kotlinx.coroutines.runBlocking
import network.BackendRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Starts the program: MainActivity on a phone-sized screen (Phone) against the backend replacement,
 * and prints the text that the screen shows. Not a test (Surefire runs it only when named):
 * `tools/start.sh [token] [steps]`, which passes a stored token as -Dapp.token, the steps, comma
 * separated, as -Dapp.click and, for steps read from standard input, the file they are written to as
 * -Dapp.input. A step is a text to tap, `TEXT=VALUE` (types VALUE into the field that shows TEXT;
 * `=VALUE` into the focused or first field) or `>TEXT` (slides what shows TEXT to the right end),
 * each with `#N` for the N-th of several, or `@LAT,LNG`: the AMap stand-in's location fix (amap.fix,
 * which tools/start.sh sets from AMAP_FIX) moves there, as the car moves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class AppRunner {
    @get:Rule
    val backend = BackendRule()

    private val phone = Phone()

    @Test
    fun run() {
        val token = System.getProperty("app.token").orEmpty()
        if (token.isNotEmpty()) {
            val context = ApplicationProvider.getApplicationContext<Context>()
            runBlocking { context.getLoginDataStore2().edit { it[PreferenceKeys.TOKEN_KEY] = token } }
        }
        phone.start()
        show("MainActivity" + if (token.isEmpty()) " (no token)" else " (token $token)")
        for (step in Regex("@[^,]*,[^,]*|[^,]+").findAll(System.getProperty("app.click").orEmpty())) step(step.value.trim())
        // Then the steps written to app.input, a line each, as they come; an empty line ends.
        val input = File(System.getProperty("app.input") ?: return)
        var read = 0
        while (phone.on) {
            phone.frame()
            val bytes = input.readBytes()
            val text = String(bytes, read, bytes.size - read)
            if ('\n' !in text) continue
            val line = text.substringBefore('\n')
            read += line.toByteArray().size + 1
            if (line.isBlank()) return
            step(line.trim())
        }
    }

    private fun step(step: String) {
        if (step.startsWith("@")) {
            System.setProperty("amap.fix", step.substring(1))
            phone.settle()
            return show("after $step")
        }
        val number = Regex("#(\\d+)$").find(step)
        val target = step.removeSuffix(number?.value.orEmpty())
        val index = (number?.groupValues?.get(1)?.toInt() ?: 1) - 1
        val done = phone.answer(target) || when {
            target.startsWith(">") -> phone.slide(target.substring(1), index)
            '=' in target -> phone.type(target.substringBefore('='), target.substringAfter('='), index)
            else -> phone.tap(target, index)
        }
        check(done) { "nothing shows ${target.trimStart('>').substringBefore('=')} to ${if (target.startsWith(">")) "slide" else if ('=' in target) "type into" else "tap"}" }
        phone.settle()
        show("after $step")
    }

    private fun show(title: String) {
        println("---- $title")
        println((phone.screen() + phone.toasts()).joinToString("\n"))
        println("----")
    }
}
