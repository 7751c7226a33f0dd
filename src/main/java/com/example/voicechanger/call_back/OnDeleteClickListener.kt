/*
 * Two callbacks telling whether a delete prompt was confirmed or cancelled.
 */
package com.example.voicechanger.call_back

interface OnDeleteClickListener {
    fun onDelete()
    fun onCancel()
}
