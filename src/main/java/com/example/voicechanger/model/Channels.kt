package com.example.voicechanger.model

/**
 * A recording channel count: 1 mono, 2 stereo.
 */
data class Channels(val value: Int)
