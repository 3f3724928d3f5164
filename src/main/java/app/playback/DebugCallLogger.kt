package app.playback

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Response
import okhttp3.internal.connection.RealCall

class DebugCallLogger : EventListener() {

    /**
     * The cast assumes every call passed here is a RealCall.
     */
    override fun responseHeadersEnd(call: Call, response: Response) {
        "headers:" + response.request.headers
        "@" + (call as RealCall).originalRequest.method + "   ApiUrl:" + call.originalRequest.url
    }
}
