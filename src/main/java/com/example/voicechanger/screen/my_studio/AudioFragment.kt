/*
 * Supplies the audio side of the studio list. The base fragment calls baseAdapter once from
 * initView and keeps the StudioAdapter it returns; the three list getters give it the host
 * activity's audio lists for each category. Selection and feature-layout calls go to that adapter,
 * so they rely on baseAdapter having run first.
 */
package com.example.voicechanger.screen.my_studio

import androidx.recyclerview.widget.RecyclerView

import com.example.voicechanger.adapter.StudioAdapter
import com.example.voicechanger.model.Media

class AudioFragment : BaseMyStudioFragment() {

    private lateinit var studioAdapter: StudioAdapter

    override fun baseAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        studioAdapter = StudioAdapter(mListMedia, this, this, this)
        return studioAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun listAllMedia(): ArrayList<Media> {
        return mContext.mListAllAudios
    }

    override fun listEffectMedia(): ArrayList<Media> {
        return mContext.mListAllEffectAudios
    }

    /**
     * Called by the base class after a multi-delete; the activity's setListStorageAudios does the
     * refresh.
     */
    override fun removeListMedia() {
        mContext.setListStorageAudios()
    }

    override fun listRecordMedia(): ArrayList<Media> {
        return mContext.mListAllRecordAudios
    }

    override fun handleSelect(isSelectAll: Boolean) {
        if (isSelectAll) {
            studioAdapter.selectAll()
        } else {
            studioAdapter.unselectAll()
        }
    }

    override fun unSetFeatureLayout() {
        studioAdapter.unSetFeatureLayout()
    }

    override fun setFeatureLayout() {
        studioAdapter.setFeatureLayout()
    }

    /**
     * Every return to this screen hides the adapter's feature layout.
     */
    override fun onResume() {
        super.onResume()
        studioAdapter.unSetFeatureLayout()
    }
}
