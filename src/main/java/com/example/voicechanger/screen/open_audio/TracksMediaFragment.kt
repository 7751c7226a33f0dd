/*
 * Supplies BaseOpenMediaFragment with the audio track list: a vertical linear list filled from the
 * host's mListAllTrack, with filtering passed on to TracksAdapter. Tapping an item opens
 * AudioVoiceEffectActivity with "TRACKS" and "DURATION" extras. baseAdapter assigns tracksAdapter,
 * so it must run before filterList.
 */
package com.example.voicechanger.screen.open_audio

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.voicechanger.adapter.TracksAdapter
import com.example.voicechanger.model.Media

class TracksMediaFragment : BaseOpenMediaFragment() {
    private lateinit var tracksAdapter: TracksAdapter
    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    override fun listAllMedia(): ArrayList<Media> {
        return mContext.mListAllTrack
    }

    override fun filterList(filterList: ArrayList<Media>) {
        tracksAdapter.filterList(filterList)
    }

    override fun baseAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        tracksAdapter = TracksAdapter(mListAllMedia, this)
        // The cast is unchecked, and it lets the typed adapter satisfy the base class's generic
        // return type.
        return tracksAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun onItemClickAudio(path: String, duration: Long) {
        val intent = Intent(context, AudioVoiceEffectActivity::class.java)
        intent.putExtra("TRACKS", path)
        intent.putExtra("DURATION", duration)
        startActivity(intent)
    }
}
