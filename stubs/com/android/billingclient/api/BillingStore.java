// Stand-in for Google Play Billing (billingclient is not served here); answers unpaid.
// The store's record of what this device owns. Package-private on purpose: only code in this
// package (test code) can put a paid purchase here; nothing public can.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class BillingStore {
    private static final List<Purchase> owned = new ArrayList<>();

    private BillingStore() {
    }

    /** Records a purchase as owned (replacing one with the same token). */
    static synchronized void addPurchase(Purchase purchase) {
        remove(purchase.getPurchaseToken());
        owned.add(purchase);
    }

    /** Forgets every owned purchase. */
    static synchronized void clear() {
        owned.clear();
    }

    static synchronized List<Purchase> purchases() {
        return new ArrayList<>(owned);
    }

    static synchronized Purchase ownedFor(String productId) {
        for (Purchase purchase : owned) {
            if (purchase.getProducts().contains(productId)) {
                return purchase;
            }
        }
        return null;
    }

    /** Marks the purchase with this token acknowledged; false when no such purchase is owned. */
    static synchronized boolean acknowledge(String purchaseToken) {
        for (int i = 0; i < owned.size(); i++) {
            Purchase purchase = owned.get(i);
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                try {
                    JSONObject json = new JSONObject(purchase.getOriginalJson());
                    json.put("acknowledged", true);
                    owned.set(i, new Purchase(json.toString(), purchase.getSignature()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }

    /** Removes the purchase with this token; false when no such purchase is owned. */
    static synchronized boolean remove(String purchaseToken) {
        for (int i = 0; i < owned.size(); i++) {
            if (owned.get(i).getPurchaseToken().equals(purchaseToken)) {
                owned.remove(i);
                return true;
            }
        }
        return false;
    }
}
