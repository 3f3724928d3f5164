// Stand-in for the Tencent COS Android SDK (not served on Maven Central): called members only.
package com.tencent.qcloud.core.logger;

import android.util.Log;

/** The SDK's log, here Android's. */
public final class QCloudLogger {
    private QCloudLogger() {
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, args.length == 0 ? String.valueOf(format) : String.format(format, args));
    }
}
