/*
 * Turns the temporary secrets from an optional provider lambda into COS session credentials
 * whenever the SDK's lifecycle base class asks for new ones.
 */
package app.cloud

import com.garreto.cosbase.TempSecrets
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.tencent.qcloud.core.common.QCloudClientException

/**
 * Gives COS the temporary secrets that secretsProvider fetches; the SDK asks again once they have
 * expired.
 */
class CredentialProvider(private val secretsProvider: (() -> TempSecrets?)?) : BasicLifecycleCredentialProvider() {
    override fun fetchNewCredentials(): QCloudLifecycleCredentials {
        // A missing provider and a null result both throw, so the SDK gets an exception instead of
        // credentials with empty fields.
        val secrets = secretsProvider?.invoke() ?: throw QCloudClientException("no temp secrets")
        return SessionQCloudCredentials(
            secrets.credentials.tmpSecretId,
            secrets.credentials.tmpSecretKey,
            secrets.credentials.sessionToken,
            secrets.startTime,
            secrets.expiredTime
        )
    }
}
