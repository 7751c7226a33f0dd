/*
 * Lists video Media entries with a thumbnail loaded from the file path, the file name and a
 * formatted duration. A tap reports path and duration through onItemClickAudio, the same callback
 * the audio list uses. filterList swaps mList for a filtered list and redraws all rows, and
 * getItemCount and binds then read the new list.
 */
package com.example.voicechanger.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.voicechanger.R
import com.example.voicechanger.call_back.OnItemMediaClickListener
import com.example.voicechanger.model.Media
import com.example.voicechanger.util.loadGlideByPath
import com.example.voicechanger.util.strFormatDuration

import kotlinx.android.synthetic.main.item_select_video.view.*

class VideoSelectAdapter(
    var mContext: Context,
    var mList: ArrayList<Media>,
    var onItemClickListener: OnItemMediaClickListener
): RecyclerView.Adapter<VideoSelectAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)
    @SuppressLint("NotifyDataSetChanged")
    fun filterList(filterList: ArrayList<Media>){
        /**
         * Assigns the given list directly, so later changes the caller makes to it show up here on
         * the next rebind.
         */
        mList = filterList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoSelectAdapter.MyViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_video, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: VideoSelectAdapter.MyViewHolder, position: Int) {
        holder.itemView.apply {
            val item = mList[position]
            tvDuration.text = strFormatDuration(item.duration)
            // The thumbnail comes from item.path through loadGlideByPath, called on the adapter's
            // mContext.
            mContext.loadGlideByPath(item.path, ivVideo)
            tvFileName.text = item.title
            setOnClickListener {
                // The listener gets the item captured when this row was bound.
                onItemClickListener.onItemClickAudio(item.path, item.duration)
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
