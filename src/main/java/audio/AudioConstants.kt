package audio

import app.playback.PlayMission

/**
 * The prompts of the order-listening service. The sounds are silent placeholders in res/raw (the
 * app's own recordings are not in the tree).
 */
object AudioConstants {
    val startListeningAudio = PlayMission("android.resource://com.garreto.driver/raw/start_listening", 1)
    val stopListeningAudio = PlayMission("android.resource://com.garreto.driver/raw/stop_listening", 1)
}
