/*
 * Shows Voice items with a name, image, selection mark and premium badge, and reports selection
 * changes to onItemClickListener. Each bind decides whether the row is locked: it is locked when
 * the item is a premium feature and BillingClientSetup does not report the app as upgraded.
 * Tapping a locked row opens BuyPremiumActivity and leaves the selection unchanged. The only
 * shared state is currentItem. A click updates it and then rebinds every row, so only the row at
 * currentItem shows ivSelected.
 */
package com.example.voicechanger.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.example.voicechanger.R
import com.example.voicechanger.buy_premium.BillingClientSetup
import com.example.voicechanger.call_back.OnItemClickListener
import com.example.voicechanger.model.Voice
import com.example.voicechanger.screen.BuyPremiumActivity
import com.example.voicechanger.util.loadGlideByResource

import kotlinx.android.synthetic.main.item_voice.view.*

class AmbientSoundAdapter(
    var mContext: Context,
    var mList: ArrayList<Voice>,
    var onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // A value of -1 matches no position, so no row shows ivSelected until the first tap.
    var currentItem: Int = -1
    internal var viewTypeNormal: Int = 0
        private set
    internal val viewTypeAds = 1

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_voice, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.apply {
            val item = mList[position]
            // The check runs at bind time, so an upgrade only shows once the rows are bound again.
            val isPremium =  item.isPremiumFeature && !BillingClientSetup.isUpgraded(this.context)
            ivSelected.isVisible = currentItem == position
            cvPremium.isVisible = isPremium
            item_voice_name.text = item.voiceName
            // The image loads through the adapter's mContext, not the row view's context.
            mContext.loadGlideByResource(item.image, item_voice_img)
            setOnClickListener {
                if (isPremium){
                    mContext.startActivity(Intent(mContext, BuyPremiumActivity::class.java))
                    return@setOnClickListener
                }
                // Tapping the selected item again falls back to the first item
                currentItem = if (currentItem == position) {
                    0
                } else {
                    position
                }
                // The listener gets the index after the toggle. With row 3 selected, tapping row 3
                // passes 0 and tapping row 5 passes 5.
                onItemClickListener.onItemClick(currentItem)
                // A full refresh is needed because the previously selected row and the newly
                // selected row both change their ivSelected visibility.
                notifyDataSetChanged()
            }

        }

    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
