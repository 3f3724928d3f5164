package app.playback

import aa.c0_2
import aa.p_2

class DebugCallLogger : p_2() {

    /**
     * The cast assumes every call passed here is an ea.e_2.
     */
    override fun o(call: aa.d, response: c0_2) {
        "headers:" + response.a.c
        "@" + (call as ea.e_2).b.b + "   ApiUrl:" + call.b.a
    }
}
