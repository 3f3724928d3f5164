/*
 * Plays a mission's sound through an AsyncPlayer, either at once or after a coroutine delay, and
 * reports start and end through onPlaybackChanged. The end is timed by the mission's duration, not
 * by the player. With a null scope, delayed plays never happen and no end is reported.
 */
package app.playback

import android.media.AsyncPlayer
import android.media.AudioManager
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class SimpleAudioService {
    var scope: CoroutineScope? = null
    var context: MainApplication? = null
    var onPlaybackChanged: ((Boolean) -> Unit)? = null
    val player = AsyncPlayer(SimpleAudioService::class.java.simpleName)
    var playJob: Job? = null

    fun play(playMission: PlayMission, delaySeconds: Int) {
        if (delaySeconds > 0) {
            scope?.launch {
                delay(delaySeconds * 1000L)
                playAudio(playMission)
                "offer delay:" + playMission
            }
        } else {
            playAudio(playMission)
            "offer:" + playMission
        }
    }

    companion object

    fun playAudio(mission: PlayMission) {
        // Cancels the previous sound's pending end signal, so a quick second play does not report
        // false early.
        playJob?.cancel()
        player.play(context, Uri.parse(mission.address), false, AudioManager.STREAM_MUSIC)
        onPlaybackChanged?.invoke(true)
        playJob = scope?.launch(Dispatchers.IO) {
            delay(mission.duration * 1000L)
            onPlaybackChanged?.invoke(false)
        }
    }
}
