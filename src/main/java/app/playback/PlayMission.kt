package app.playback

/**
 * duration is in seconds: SimpleAudioService multiplies it by 1000 before delaying.
 */
data class PlayMission(
    val address: String,
    val duration: Int,
    val cancelable: Boolean = true,
) {
    /**
     * The app's prompts, played with SimpleAudioService.play(prompt, delaySeconds). The code also
     * names them MissionTypes, AudioResources, PlayMissionHolder (existingScheduleSound =
     * scheduleConflict), OrderSounds (scheduleStartSound = scheduleStart) and AudioConstants. Each
     * plays res/raw/<its name in snake case>, a placeholder of 0.1 s of silence (the recordings
     * are not in the sources), so each lasts one second.
     */
    companion object {
        private const val RAW = "android.resource://com.garreto.driver/raw/"
        /** A dispatched order arrived (OrderBroadcastReceiver, off the order detail page). */
        val newOrder = PlayMission(RAW + "new_order", 1)
        /** The same, on the order detail page. */
        val detailRefresh = PlayMission(RAW + "detail_refresh", 1)
        val enterHighway = PlayMission(RAW + "enter_highway", 1)
        val arriveChannel15 = PlayMission(RAW + "arrive_channel15", 1)
        val arriveNormal = PlayMission(RAW + "arrive_normal", 1)
        val departChannel15 = PlayMission(RAW + "depart_channel15", 1)
        val departNormal = PlayMission(RAW + "depart_normal", 1)
        val takePassengerTip = PlayMission(RAW + "take_passenger_tip", 1)
        val scheduleStart = PlayMission(RAW + "schedule_start", 1)
        val scheduleConflict = PlayMission(RAW + "schedule_conflict", 1)
        val batchCompleteSound = PlayMission(RAW + "batch_complete", 1)
        val startListeningAudio = PlayMission(RAW + "start_listening", 1)
        val stopListeningAudio = PlayMission(RAW + "stop_listening", 1)
    }
}
