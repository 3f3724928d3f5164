// Stand-in for the Tencent COS Android SDK (not served on Maven Central): called members only.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;

/**
 * The storage: objects are files under the folder of the system property cos.stub.dir (default
 * java.io.tmpdir/cos-stub), as bucket/key. An object not stored there is read from the seed folder,
 * cos.stub.seed (default stubs/cos-seed), laid out the same way.
 */
public class CosXmlSimpleService {
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** Every request is signed with the provider's credentials: none, or a blank secret id, is refused. */
    public void checkCredentials() throws CosXmlClientException, CosXmlServiceException {
        QCloudCredentials credentials;
        try {
            credentials = credentialProvider.getCredentials();
        } catch (QCloudClientException e) {
            throw new CosXmlClientException("no credentials", e);
        }
        if (credentials == null || credentials.getSecretId() == null || credentials.getSecretId().trim().isEmpty()) {
            throw new CosXmlServiceException("AccessDenied", "empty secret id");
        }
    }

    /** Where the object is stored; uploads are written here. */
    public File storedFile(String bucket, String key) {
        String root = System.getProperty("cos.stub.dir", new File(System.getProperty("java.io.tmpdir"), "cos-stub").getPath());
        return new File(new File(root, bucket), trimKey(key));
    }

    /** The stored object, else the seeded one, else null. */
    public File readableFile(String bucket, String key) {
        File stored = storedFile(bucket, key);
        if (stored.isFile()) {
            return stored;
        }
        File seeded = new File(new File(System.getProperty("cos.stub.seed", "stubs/cos-seed"), bucket), trimKey(key));
        return seeded.isFile() ? seeded : null;
    }

    public String accessUrl(String bucket, String key) {
        return (config.https ? "https://" : "http://") + bucket + ".cos." + config.region + ".myqcloud.com/" + trimKey(key);
    }

    private static String trimKey(String key) {
        return key.replaceFirst("^/+", "");
    }
}
