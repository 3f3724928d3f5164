package com.garreto.localdatabase.order.model

/**
 * Coordinates are strings rather than numbers, and all four fields are required with no defaults.
 */
data class VoiceRecordBody(
    var schedule_id: Long, //排班id
    var longitude: String, //经度
    var latitude: String, //纬度
    var voice_url: String //录音url
)
