/*
 * Supplies BaseOpenMediaFragment with the video picker: a three-column grid filled from the host's
 * mListAllVideos, with filtering passed on to VideoSelectAdapter. Tapping an item opens
 * VideoVoiceEffectActivity with "PATH_VIDEO" and "DURATION" extras. baseAdapter assigns
 * selectVideoAdapter, so it must run before filterList.
 */
package com.example.voicechanger.screen.open_audio

import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.voicechanger.adapter.VideoSelectAdapter
import com.example.voicechanger.model.Media

class SelectVideoFragment : BaseOpenMediaFragment() {
    private lateinit var selectVideoAdapter: VideoSelectAdapter
    override fun layoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 3)
    }

    override fun listAllMedia(): ArrayList<Media> {
        return mContext.mListAllVideos
    }

    override fun filterList(filterList: ArrayList<Media>) {
        selectVideoAdapter.filterList(filterList)
    }

    override fun baseAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        selectVideoAdapter = VideoSelectAdapter(mContext, mListAllMedia, this)
        // The cast is unchecked, and it lets the typed adapter satisfy the base class's generic
        // return type.
        return selectVideoAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun onItemClickAudio(path: String, duration: Long) {
        val intent = Intent(context,VideoVoiceEffectActivity::class.java)
        intent.putExtra("PATH_VIDEO", path)
        intent.putExtra("DURATION", duration)
        startActivity(intent)
    }
}
