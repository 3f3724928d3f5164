/*
 * Gathers the typed DataStore preference keys for order settings: boolean flags for listening,
 * permission prompts, map location, notices, driver join and auto dispatch, a POI name with double
 * coordinates, and an int uncomplete count.
 */
package app.order.ui

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

internal object OrderPreferenceKeys {
    /**
     * Each key's name string identifies its stored entry; changing it leaves values saved under
     * the old name unreachable through this key.
     */
    val isListeningKey = booleanPreferencesKey("isListening")
    val isShowListeningKey = booleanPreferencesKey("isShowListening")
    val isNotifyPermissionShownKey = booleanPreferencesKey("isNotifyPermissionShown")
    val isAudioPermissionRejectKey = booleanPreferencesKey("isAudioPermissionReject")
    val isSchedulePermissionRejectKey = booleanPreferencesKey("isSchedulePermissionReject")
    val isOpenMapLocationKey = booleanPreferencesKey("isOpenMapLocation")
    val isNoticeShowKey = booleanPreferencesKey("isNoticeShow")
    val poiNameKey = stringPreferencesKey("poiName")
    /**
     * Longitude and latitude are stored as two separate double entries, so both must be read to
     * rebuild a point.
     */
    val poiLngKey = doublePreferencesKey("poiLng")
    val poiLatKey = doublePreferencesKey("poiLat")
    val unCompleteCountKey = intPreferencesKey("unCompleteCount")
    val isDriverJoinKey = booleanPreferencesKey("isDriverJoin")
    val isAutoDispatchKey = booleanPreferencesKey("isAutoDispatch")
}
