/*
 * Reports a tapped list item by its adapter position alone.
 */
package com.example.voicechanger.call_back

interface OnItemClickListener {
    fun onItemClick(position: Int)
}
