package com.example.voicechanger.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.voicechanger.R
import com.example.voicechanger.call_back.OnItemClickMyStudioListener
import com.example.voicechanger.call_back.OnItemMyStudioSelectListener
import com.example.voicechanger.call_back.OpenMenuListener
import com.example.voicechanger.model.Media
import com.example.voicechanger.util.strFormatDuration

import java.io.File

/**
 * Lists studio videos, the video twin of StudioAdapter. In selection mode (isShowFeatureLayout) a
 * tap toggles the item in selectList; otherwise it reports the tapped position.
 */
class VideoConvertAdapter(
    var mContext: Context,
    var mList: ArrayList<Media>,
    var onItemClickMyStudioListener: OnItemClickMyStudioListener,
    var openMenu: OpenMenuListener,
    var onItemMyStudioSelectListener: OnItemMyStudioSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Items chosen in selection mode, matched by Media equality. Emptied when selection mode ends.
     */
    private val selectList = ArrayList<Media>()
    var isShowFeatureLayout = false

    inner class VideoVH(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_studio, parent, false)
        return VideoVH(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val media = mList[position]
        val item = holder.itemView
        val ivUnSelect = item.findViewById<ImageView>(R.id.ivUnSelect)
        val ivSelected = item.findViewById<ImageView>(R.id.ivSelected)
        val ivMenu = item.findViewById<ImageView>(R.id.ivMenu)

        // Recycled holders keep their old visibility, so each branch sets all three views.
        if (isShowFeatureLayout) {
            ivMenu.visibility = View.GONE
            if (selectList.contains(media)) {
                ivSelected.visibility = View.VISIBLE
                ivUnSelect.visibility = View.GONE
            } else {
                ivUnSelect.visibility = View.VISIBLE
                ivSelected.visibility = View.GONE
            }
        } else {
            ivUnSelect.visibility = View.GONE
            ivSelected.visibility = View.GONE
            ivMenu.visibility = View.VISIBLE
        }

        item.findViewById<TextView>(R.id.item_tracks_name).text = media.title
        // Size in whole kB by integer division, as in the audio list.
        item.findViewById<TextView>(R.id.durationsAndSize).text =
            strFormatDuration(media.duration) + " | " + File(media.path).length() / 1024 + " kB"

        item.setOnClickListener {
            if (isShowFeatureLayout) {
                if (selectList.contains(media)) {
                    selectList.remove(media)
                } else {
                    selectList.add(media)
                }
                onItemMyStudioSelectListener.onSelectItemMedia(selectList)
                // Full rebind so every row's markers match the new selection.
                notifyDataSetChanged()
            } else {
                // The holder's current position, since rows removed above it shift this one.
                onItemClickMyStudioListener.onClickItemVideo(holder.bindingAdapterPosition)
            }
        }

        ivMenu.setOnClickListener {
            openMenu.openMenuVideo(media)
        }

        // Glide decodes a frame of the video file as the thumbnail.
        Glide.with(mContext)
            .load(media.path)
            .placeholder(R.drawable.ic_video)
            .error(R.drawable.ic_video)
            .centerCrop()
            .into(item.findViewById<ImageView>(R.id.item_tracks_iv))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll() {
        // Cleared first so items already selected are not added twice.
        selectList.clear()
        selectList.addAll(mList)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun unselectAll() {
        selectList.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFeatureLayout() {
        isShowFeatureLayout = true
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun unSetFeatureLayout() {
        // Leaving selection mode discards the selection.
        isShowFeatureLayout = false
        selectList.clear()
        notifyDataSetChanged()
    }
}
