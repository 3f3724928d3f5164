/*
 * Function object that sets the shared login flag to true when invoked.
 */
package app.screens

import androidx.compose.runtime.MutableState

class LoginFlagSetter(private val isLogin: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isLogin.value = true
    }
}
