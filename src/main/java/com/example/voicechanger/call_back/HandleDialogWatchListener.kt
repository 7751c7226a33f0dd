/*
 * Single callback for a click on the watch-video action.
 */
package com.example.voicechanger.call_back

interface HandleDialogWatchListener {
    fun onClickWatchVideo()
}
