/*
 * Shows languages as flag-and-name cards and keeps a single selected index in mIndexSelected,
 * which the caller passes in and taps change. The caller reads the result through
 * getSelectedLanguage. Each bind compares its position with that index, so a full rebind moves the
 * tick.
 */
package com.example.voicechanger.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.example.voicechanger.R

/**
 * Rows of the language list: flag and name, with a tick on the selected one. Tapping a row
 * selects it.
 */
class LanguageAdapter(
    var context: Context, private var listLanguage: List<Language>, var mIndexSelected: Int
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    /**
     * code is not read by the adapter and is kept for the caller; name and flag are resource ids
     * for the row text and the flag image.
     */
    data class Language(val code: String, @StringRes val name: Int, @DrawableRes val flag: Int)

    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cvItemLanguage: CardView = itemView.findViewById(R.id.cvItemLanguage)
        val imgIconFlag: ImageView = itemView.findViewById(R.id.imgIconFlag)
        val txtNameCountry: TextView = itemView.findViewById(R.id.txtNameCountry)
        val ivTickLg: ImageView = itemView.findViewById(R.id.ivTickLg)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_language, parent, false)
        )
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = listLanguage[position]
        holder.imgIconFlag.setImageResource(language.flag)
        holder.txtNameCountry.setText(language.name)
        // INVISIBLE rather than GONE keeps the tick's space in unselected rows.
        holder.ivTickLg.visibility = if (position == mIndexSelected) View.VISIBLE else View.INVISIBLE
        holder.cvItemLanguage.setOnClickListener {
            // The position is read when the row is tapped, not captured at bind. NO_POSITION, for
            // a row being removed or not yet laid out, is ignored.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                mIndexSelected = pos
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return listLanguage.size
    }

    /**
     * The selected language, or null when none is selected.
     */
    fun getSelectedLanguage(): Language? {
        // getOrNull gives null for an index out of range, for example -1 or any index into an
        // empty list.
        return listLanguage.getOrNull(mIndexSelected)
    }
}
