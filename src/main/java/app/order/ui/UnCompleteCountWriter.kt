/*
 * DataStore edit transform that stores unCompleteCount under
 * OrderPreferenceKeys.unCompleteCountKey and replaces any earlier value for that key.
 */
package app.order.ui

import androidx.datastore.preferences.core.MutablePreferences

internal class UnCompleteCountWriter(
    private val unCompleteCount: Int,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[OrderPreferenceKeys.unCompleteCountKey] = unCompleteCount
    }
}
