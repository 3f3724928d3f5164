/*
 * Defines the DataStore preference keys for login state (token, user name, privacy-shown flag and
 * agreements) so every reader and writer uses the same stored names.
 */
package app.login

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object PreferenceKeys {
    val TOKEN_KEY: Preferences.Key<String> = stringPreferencesKey("token")
    val USER_NAME_KEY: Preferences.Key<String> = stringPreferencesKey("user_name")
    /**
     * The stored name keeps its mixed case, and renaming it would orphan values already saved.
     */
    val PRIVACY_FIRST_SHOWN_KEY: Preferences.Key<Boolean> = booleanPreferencesKey("privacy_first_Show")
    val AGREEMENTS_KEY: Preferences.Key<String> = stringPreferencesKey("agreements")
}
