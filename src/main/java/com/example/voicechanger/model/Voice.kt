package com.example.voicechanger.model

/**
 * A voice effect or an ambient sound. image is a drawable id. The six slider fields are the
 * adjustment presets; 0 hides that slider.
 */
data class Voice(
    val typeEffect: Int = 0,
    val voiceName: String = "",
    val image: Int = 0,
    val isPremiumFeature: Boolean = false,
    val volume: Int = 0,
    val pitchShifting: Int = 0,
    val bass: Int = 0,
    val echoFeedback: Int = 0,
    val echoDelay: Int = 0,
    val speed: Int = 0
)
