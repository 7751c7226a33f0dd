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
import com.example.voicechanger.model.Rate
import com.example.voicechanger.util.RecordingSharePreference

import java.text.DecimalFormat

/**
 * Sample-rate choices. The checked row is the rate stored in RecordingSharePreference, read at each
 * bind, so a notifyDataSetChanged after a reset shows the default again.
 */
class RateAdapter(
    var rateList: ArrayList<Rate>,
    var mContext: Context,
    var onRateListener: OnRateListener
) : RecyclerView.Adapter<RateAdapter.RateVH>() {

    interface OnRateListener {
        fun onItemRateClick(position: Int, rate: Int)
        fun keepScreenOn(boolean: Boolean)
    }

    inner class RateVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RateVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rate, parent, false)
        return RateVH(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RateVH, position: Int) {
        val rate = rateList[position]
        // Hz shown as kHz: 8000 gives "8 kHz", 22050 gives "22.05 kHz", 44100 gives "44.1 kHz".
        holder.itemView.findViewById<TextView>(R.id.tvRate).text =
            DecimalFormat("0.##").format(rate.value / 1000.0) + " kHz"
        holder.itemView.findViewById<RadioButton>(R.id.rbCheck).isChecked =
            rate.value == RecordingSharePreference(mContext).sampleRate.toLong()
        holder.itemView.setOnClickListener {
            // The listener stores the rate first, so the rebind below checks the new row.
            onRateListener.onItemRateClick(position, rate.value.toInt())
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return rateList.size
    }
}
