package com.example.voicechanger.model

/**
 * A recording sample rate in Hz.
 */
data class Rate(val value: Long)
