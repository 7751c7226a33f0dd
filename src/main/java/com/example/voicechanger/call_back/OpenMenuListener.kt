/*
 * Asks for the item menu of a track or a video.
 */
package com.example.voicechanger.call_back

import com.example.voicechanger.model.Media

interface OpenMenuListener {
    fun openMenuTracks(media: Media)
    fun openMenuVideo(media: Media)
}
