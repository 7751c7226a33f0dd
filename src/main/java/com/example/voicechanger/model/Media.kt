package com.example.voicechanger.model

/**
 * One audio or video file. duration is in milliseconds. A data class, so lists match items by
 * value (contains, remove, indexOf).
 */
data class Media(val title: String, val path: String, val duration: Long)
