package com.example.voicechanger.buy_premium

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Premium state and the billing client. Premium lasts until the stored expiry time (epoch
 * seconds) written after a purchase.
 */
object BillingClientSetup {
    private const val PREF_NAME = "BillingClientSetup"
    private const val KEY_TIME_UPGRADE = "TIME_UPGRADE"

    fun isUpgraded(context: Context): Boolean {
        val timeUpgrade = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getLong(KEY_TIME_UPGRADE, 0)
        return timeUpgrade > System.currentTimeMillis() / 1000
    }

    /**
     * Stores the premium expiry time, in epoch seconds.
     */
    fun updateTimeUpgrade(context: Context, timeUpgrade: Long) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            .putLong(KEY_TIME_UPGRADE, timeUpgrade).apply()
    }

    fun getInstance(context: Context, listener: PurchasesUpdatedListener): BillingClient {
        return BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases()
            .build()
    }
}
