/*
 * Text-change callback that discards every new field value it receives.
 */
package app.login

import androidx.compose.ui.text.input.TextFieldValue

object NoOpTextChangeHandler : Function1<TextFieldValue, Unit> {
    override fun invoke(value: TextFieldValue) = Unit
}
