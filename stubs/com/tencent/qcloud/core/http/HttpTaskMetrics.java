// Stand-in for the Tencent COS Android SDK (not served on Maven Central): called members only.
package com.tencent.qcloud.core.http;

import java.net.InetAddress;

/** What an HTTP task records of its requests: here only the address it connected to. */
public class HttpTaskMetrics {
    private InetAddress connectAddress;

    public void recordConnectAddress(InetAddress inetAddress) {
        if (inetAddress != null) {
            this.connectAddress = inetAddress;
        }
    }
}
