package com.android.billingclient.api

/** Test code only: puts a paid, unacknowledged subscription in the billing stand-in's store. */
object PaidStore {
    fun buy(productId: String) =
        BillingStore.addPurchase(Purchase("""{"productId":"$productId","purchaseToken":"t-$productId"}""", ""))

    fun clear() = BillingStore.clear()
}
