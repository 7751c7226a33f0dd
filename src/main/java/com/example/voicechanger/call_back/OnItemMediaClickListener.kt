package com.example.voicechanger.call_back

/**
 * Used for both tracks and videos; duration is in milliseconds.
 */
interface OnItemMediaClickListener {
    fun onItemClickAudio(path: String, duration: Long)
}
