// Stand-in for the Tencent COS Android SDK (not served on Maven Central): called members only.
package com.tencent.cos.xml.exception;

/** A failure on the client side: no service, no credentials, an unreadable or unwritable file. */
public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
