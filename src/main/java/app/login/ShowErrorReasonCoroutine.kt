/*
 * Hands the token's error reason to a callback, substituting empty text when absent.
 */
package app.login

import com.garreto.localdatabase.login.model.Token

class ShowErrorReasonCoroutine(private  val reasonCallback: (String)->Unit, private  val token: Token) {
    fun run() {

        val reason = token.errdata?.reason ?: ""
        reasonCallback(reason)


    }
}
