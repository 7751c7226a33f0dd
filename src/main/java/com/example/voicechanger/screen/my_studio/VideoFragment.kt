/*
 * Supplies the video version of the studio list. The base fragment asks it for an adapter and for
 * the video lists that mContext holds. It forwards select-all and feature-layout changes to that
 * adapter, and resets the feature layout on every resume.
 */
package com.example.voicechanger.screen.my_studio

import androidx.recyclerview.widget.RecyclerView

import com.example.voicechanger.adapter.VideoConvertAdapter
import com.example.voicechanger.model.Media

class VideoFragment : BaseMyStudioFragment() {
    private lateinit var videoAdapter: VideoConvertAdapter

    override fun baseAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // The adapter is assigned only here, so handleSelect, both feature-layout methods and
        // onResume need baseAdapter to have run first. The fragment is passed three times as the
        // adapter's listeners.
        videoAdapter = VideoConvertAdapter(mContext, mListMedia, this , this,this)
        return videoAdapter
    }

    override fun listAllMedia(): ArrayList<Media> {
        return mContext.mListAllVideos
    }

    override fun listEffectMedia(): ArrayList<Media> {
        return mContext.mListAllEffectVideos

    }
    override fun removeListMedia() {
        mContext.setListStorageVideos()
    }

    override fun listRecordMedia(): ArrayList<Media> {
        return mContext.mListAllRecordVideos

    }

    override fun handleSelect(isSelectAll: Boolean) {
        if (isSelectAll) {
            videoAdapter.selectAll()
        } else {
            videoAdapter.unselectAll()
        }
    }

    override fun unSetFeatureLayout() {
        videoAdapter.unSetFeatureLayout()
    }

    override fun setFeatureLayout() {
        videoAdapter.setFeatureLayout()
    }

    override fun onResume() {
        videoAdapter.unSetFeatureLayout()
        super.onResume()
    }
}
