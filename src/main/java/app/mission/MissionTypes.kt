package app.mission

import app.playback.PlayMission

/**
 * The trip's voice prompts (J22 steps, route texts) that SimpleAudioService plays: each the app's
 * raw sound of that name and its length in seconds. The sound files themselves come with the audio
 * prompts (J36).
 */
object MissionTypes {
    private fun sound(name: String, duration: Int) =
        PlayMission("android.resource://com.garreto.driver/raw/$name", duration)

    val scheduleStart = sound("schedule_start", 3)
    val arriveNormal = sound("arrive_normal", 3)
    val arriveChannel15 = sound("arrive_channel15", 3)
    val departNormal = sound("depart_normal", 3)
    val departChannel15 = sound("depart_channel15", 3)
    val takePassengerTip = sound("take_passenger_tip", 4)
    val enterHighway = sound("enter_highway", 3)
}
