// Stand-in for the Tencent COS Android SDK (not served on Maven Central): called members only.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentials {
    String getSecretId();
}
