/*
 * Callback through which a page receives search text to filter by.
 */
package com.example.voicechanger.call_back

interface FragmentSearch {
    fun onSearch(text: String)
}
