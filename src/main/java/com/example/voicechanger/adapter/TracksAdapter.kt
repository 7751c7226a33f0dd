/*
 * Lists audio Media entries with title, formatted duration and file size. A tap on a row passes
 * that entry's path and duration to the listener. filterList replaces the list reference with a
 * filtered one and redraws every row, so later counts and binds read the new list.
 */
package com.example.voicechanger.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.voicechanger.R
import com.example.voicechanger.call_back.OnItemMediaClickListener
import com.example.voicechanger.model.Media
import com.example.voicechanger.util.strFormatDuration

import kotlinx.android.synthetic.main.item_tracks.view.*

import java.io.File

class TracksAdapter(private var mediaList: List<Media>, private val onItemClickListener: OnItemMediaClickListener): RecyclerView.Adapter<TracksAdapter.TracksVH>() {

    @SuppressLint("NotifyDataSetChanged")
    fun filterList(filterList: List<Media>){
        // The adapter keeps the passed list itself, so the caller should not change it afterwards
        // without calling filterList again.
        mediaList = filterList
        notifyDataSetChanged()
    }

    inner class TracksVH(itemView: View): RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TracksVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tracks, parent, false)
        return TracksVH(view)
    }

    override fun getItemCount(): Int {
        return mediaList.size
    }

    override fun onBindViewHolder(holder: TracksVH, position: Int) {

        val audio = mediaList[position]

        holder.itemView.apply {
            item_tracks_name.isSelected = true
            item_tracks_name.text = audio.title
            // Size is the file's byte length divided by 1024 with integer division. For example,
            // 1,536,000 bytes shows as 1500 kB, and a path with no file reports length 0 and shows
            // 0 kB.
            durationsAndSize.text = strFormatDuration(audio.duration) + " | " + (File(audio.path).length()) / 1024 + " kB"

            // The click captures the audio bound at this position, not a later list lookup.
            setOnClickListener{
                onItemClickListener.onItemClickAudio(audio.path, audio.duration)
            }
        }
    }
}
