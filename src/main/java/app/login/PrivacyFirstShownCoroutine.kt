/*
 * Records in loginDataStore that the privacy prompt no longer needs showing, then clears
 * needAgreement. run opens one edit transaction and passes its editor to the nested saver, so both
 * keys are written in the same commit; needAgreement is set to false only after edit returns.
 */
package app.login

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.login.model.PrivacyAgreements

class PrivacyFirstShownCoroutine(
    private val context: Context,
    private val viewModel: LoginViewModel,
) {

    suspend fun run() {
        context.loginDataStore.edit { editor ->
            PrivacyAgreementSaver(editor = editor, viewModel = viewModel).save()
        }
        viewModel.needAgreement.value = false
    }

    class PrivacyAgreementSaver(
        private val editor: MutablePreferences,
        private val viewModel: LoginViewModel,
    ) {
        fun save() {
            editor[PreferenceKeys.PRIVACY_FIRST_SHOWN_KEY] = false
            // Null agreements leave any previously stored agreements JSON unchanged.
            if (viewModel.agreements != null) {
                editor[PreferenceKeys.AGREEMENTS_KEY] = Gson().toJson(viewModel.agreements, PrivacyAgreements::class.java)
            }
        }
    }
}
