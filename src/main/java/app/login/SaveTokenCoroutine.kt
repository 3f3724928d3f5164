/*
 * Writes a login token and session id into DataStore MutablePreferences; a null token string is
 * stored as empty text.
 */
package app.login

import androidx.datastore.preferences.core.MutablePreferences
import com.garreto.localdatabase.login.model.Token

class SaveTokenCoroutine(private  val sharedPrefsEditor: MutablePreferences, private  val token: Token, private  val sessionId: String) {
    fun run() {

        sharedPrefsEditor[PreferenceKeys.TOKEN_KEY] = token.token ?: ""
        sharedPrefsEditor[PreferenceKeys.USER_NAME_KEY] = sessionId
    }
}
