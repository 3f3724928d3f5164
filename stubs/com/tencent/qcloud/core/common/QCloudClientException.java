// Stand-in for the Tencent COS Android SDK (not served on Maven Central): called members only.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }
}
