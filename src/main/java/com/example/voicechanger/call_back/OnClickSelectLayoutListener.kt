package com.example.voicechanger.call_back

/**
 * Selection-mode actions forwarded from MyStudioActivity to the current page.
 */
interface OnClickSelectLayoutListener {
    fun onShowLayout()
    fun onHideLayout()
    fun onShare()
    fun onDelete()
    fun selectAll()
    fun unSelectAll()
}
