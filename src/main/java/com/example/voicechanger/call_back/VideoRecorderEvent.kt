/*
 * Two callbacks marking when video recording starts and when it stops.
 */
package com.example.voicechanger.call_back

interface VideoRecorderEvent {
    fun onStartRecording()
    fun onStopRecording()
}
