/*
 * Three callbacks for the recorder's start, pause and finish controls.
 */
package com.example.voicechanger.call_back

interface OnRecorderClickListener {
    fun onStartRecord()
    fun onPauseRecord()
    fun onFinishRecord()
}
