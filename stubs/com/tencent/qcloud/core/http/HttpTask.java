// Stand-in for the Tencent COS Android SDK (not served on Maven Central): called members only.
package com.tencent.qcloud.core.http;

/** One HTTP task of the SDK, with the metrics its requests record. */
public class HttpTask {
    private final HttpTaskMetrics metrics = new HttpTaskMetrics();

    public HttpTaskMetrics metrics() {
        return metrics;
    }
}
