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
import com.example.voicechanger.model.Bitrate
import com.example.voicechanger.util.RecordingSharePreference

/**
 * Bitrate choices. The checked row is the bitrate stored in RecordingSharePreference, read at each
 * bind, so a notifyDataSetChanged after a reset shows the default again.
 */
class BitrateAdapter(
    var bitrateList: ArrayList<Bitrate>,
    var mContext: Context,
    var onBitrateListener: OnBitrateListener
) : RecyclerView.Adapter<BitrateAdapter.BitrateVH>() {

    fun interface OnBitrateListener {
        fun onItemBitrateClick(position: Int, rate: Int)
    }

    inner class BitrateVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BitrateVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rate, parent, false)
        return BitrateVH(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: BitrateVH, position: Int) {
        val bitrate = bitrateList[position]
        // Bits per second shown as kbps: 96000 gives "96 kbps".
        holder.itemView.findViewById<TextView>(R.id.tvRate).text =
            (bitrate.value / 1000).toString() + " kbps"
        holder.itemView.findViewById<RadioButton>(R.id.rbCheck).isChecked =
            bitrate.value == RecordingSharePreference(mContext).bitrate.toLong()
        holder.itemView.setOnClickListener {
            // The listener stores the bitrate first, so the rebind below checks the new row.
            onBitrateListener.onItemBitrateClick(position, bitrate.value.toInt())
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return bitrateList.size
    }
}
