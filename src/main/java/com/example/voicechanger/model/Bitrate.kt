package com.example.voicechanger.model

/**
 * A recording bitrate in bits per second.
 */
data class Bitrate(val value: Long)
