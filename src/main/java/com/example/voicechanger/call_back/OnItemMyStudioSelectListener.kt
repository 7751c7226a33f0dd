/*
 * Single callback handing over the list of currently selected media.
 */
package com.example.voicechanger.call_back

import com.example.voicechanger.model.Media

interface OnItemMyStudioSelectListener {
    fun onSelectItemMedia(lsMedia: ArrayList<Media>)
}
