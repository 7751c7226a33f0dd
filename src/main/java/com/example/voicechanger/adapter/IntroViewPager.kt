/*
 * Binds each Intro's image, title and content to a page inflated from layout_item_intro. The views
 * are looked up once per holder. The list is given at construction, and this class offers no way
 * to replace it.
 */
package com.example.voicechanger.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.voicechanger.R
import com.example.voicechanger.model.Intro

/**
 * Pages of the intro pager, one per Intro.
 */
class IntroViewPager(
    var context: Context, private var listIntro: List<Intro>
) : RecyclerView.Adapter<IntroViewPager.IntroViewHolder>() {

    /**
     * Caches the three views so that binding does no findViewById calls.
     */
    inner class IntroViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIntro: ImageView = itemView.findViewById(R.id.ivIntro)
        val tvTitleIntro: TextView = itemView.findViewById(R.id.tvTitleIntro)
        val tvContentIntro: TextView = itemView.findViewById(R.id.tvContentIntro)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroViewHolder {
        return IntroViewHolder(
            LayoutInflater.from(context).inflate(R.layout.layout_item_intro, parent, false)
        )
    }

    override fun onBindViewHolder(holder: IntroViewHolder, position: Int) {
        val intro = listIntro[position]
        // intro.image is used as a drawable resource id.
        holder.ivIntro.setImageResource(intro.image)
        holder.tvTitleIntro.setText(intro.title)
        holder.tvContentIntro.setText(intro.content)
    }

    override fun getItemCount(): Int {
        return listIntro.size
    }
}
