/*
 * Reports a tapped My Studio item by position, split by media kind.
 */
package com.example.voicechanger.call_back

interface OnItemClickMyStudioListener {
    fun onClickItemAudio(position: Int)
    fun onClickItemVideo(position: Int)
}
