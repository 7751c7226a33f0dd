package com.example.voicechanger.call_back

/**
 * Result of an FFmpeg merge. On success path is the merged file and pathInputAudio the
 * intermediate audio.
 */
interface OnCombineListener {
    fun onCombineSuccess(path: String, pathInputAudio: String)
    fun onCombineFailed(pathOut: String)
}
