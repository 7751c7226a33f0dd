/*
 * Shows a list of drawable resource IDs, loading each one into iv_premium with Glide and a
 * cross-fade. Its only state is the list and context given to the constructor.
 */
package com.example.voicechanger.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.example.voicechanger.R

import kotlinx.android.synthetic.main.layout_item_scroll_premium.view.*

class ImageScrollPremiumAdapter(
    var context: Context, private var listImage: ArrayList<Int>
) : RecyclerView.Adapter<ImageScrollPremiumAdapter.MyViewHolder>() {

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    // Rows are inflated with the adapter's context rather than parent.context.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(R.layout.layout_item_scroll_premium, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.itemView.apply {
            // Inside apply, a bare `context` would resolve to the View's context, so the qualifier
            // picks the adapter's field for Glide.
            Glide.with(this@ImageScrollPremiumAdapter.context).load(listImage[position])
                .transition(DrawableTransitionOptions.withCrossFade()).into(this.iv_premium)
        }
    }

    override fun getItemCount(): Int {
        return listImage.size
    }
}
