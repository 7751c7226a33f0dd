/*
 * Renders channel-count rows in the shared item_rate layout and keeps each row's radio button in
 * step with the stored preference. A tap hands the row's value to OnChannelListener and then
 * rebinds every row, so the check moves only if the listener has stored the new count before it
 * returns.
 */
package com.example.voicechanger.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.voicechanger.R
import com.example.voicechanger.model.Channels
import com.example.voicechanger.util.RecordingSharePreference

/**
 * Channel-count choices, 1 shown as mono and 2 as stereo. The checked row is the count stored in
 * RecordingSharePreference, read at each bind.
 */
class ChannelsAdapter(
    var channelsList: ArrayList<Channels>,
    var mContext: Context,
    var onChannelListener: OnChannelListener
) : RecyclerView.Adapter<ChannelsAdapter.ChannelsVH>() {

    fun interface OnChannelListener {
        /**
         * rate carries the tapped Channels.value, which is a channel count; position is the row
         * index captured when the row was bound.
         */
        fun onItemChannelClick(position: Int, rate: Int)
    }

    inner class ChannelsVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelsVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rate, parent, false)
        return ChannelsVH(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ChannelsVH, position: Int) {
        val channels = channelsList[position]
        // Any value other than 1 is labelled stereo, so a count of 0 or 6 would also read as
        // stereo.
        holder.itemView.findViewById<TextView>(R.id.tvRate).text =
            mContext.getString(if (channels.value == 1) R.string.txt_mono else R.string.txt_stereo)
        // A new RecordingSharePreference is made on each bind to read the stored count, and only
        // an exact match checks the row.
        holder.itemView.findViewById<RadioButton>(R.id.rbCheck).isChecked =
            channels.value == RecordingSharePreference(mContext).channelsCount
        holder.itemView.setOnClickListener {
            // The listener stores the count first, so the rebind below checks the new row.
            onChannelListener.onItemChannelClick(position, channels.value)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return channelsList.size
    }
}
