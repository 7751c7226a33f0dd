package com.example.voicechanger.call_back

/**
 * Reports a slider's progress once a drag on it ends.
 */
interface OnAdjustmentChangeListener {
    fun onSbVolumeChange(progress: Int)
    fun onSbPitchShiftingChange(progress: Int)
    fun onSbBassChange(progress: Int)
    fun onSbEchoFeedbackChange(progress: Int)
    fun onSbEchoDelayChange(progress: Int)
    fun onSpeedChange(progress: Int)
}
