// Stand-in for the Tencent COS Android SDK (not served on Maven Central): called members only.
package com.tencent.cos.xml.exception;

/** A refusal by the storage: NoSuchKey, AccessDenied. */
public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String errorCode, String message) {
        super(errorCode + ": " + message);
    }
}
