/*
 * Supplies temporary cloud credentials by calling the login repository synchronously each time it
 * is invoked.
 */
package app.screens

import com.garreto.cosbase.Credentials
import com.garreto.cosbase.TempSecrets
import com.garreto.driver.login.ui.LoginViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded

class TempSecretsFetcher(private val model: LoginViewModel) : () -> TempSecrets {
    override fun invoke(): TempSecrets {
        val tempSecrets: TempSecrets
        val result = model.loginRepository.fetchTempSecrets()
        // On success, the nested response data is unwrapped. A successful result with null data
        // throws here.
        if (result.infoSucceeded) {
            val myResult = (result as Result.Success<BaseResponse<TempSecrets>>).data.data
            tempSecrets = myResult!!
        } else {
            // On failure, a TempSecrets with zero numeric fields and empty Credentials is returned
            // instead of throwing.
            tempSecrets = TempSecrets(0L, 0L, Credentials("", "", ""))
        }
        return tempSecrets
    }
}
