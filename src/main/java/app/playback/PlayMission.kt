package app.playback

/**
 * duration is in seconds: SimpleAudioService multiplies it by 1000 before delaying.
 */
data class PlayMission(
    val address: String,
    val duration: Int,
    val cancelable: Boolean = true,
)
