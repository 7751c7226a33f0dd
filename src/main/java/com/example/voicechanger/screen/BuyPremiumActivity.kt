/*
 * Sells three subscription plans through Google Play Billing on a screen with an endlessly
 * scrolling image strip. onCreate builds the views and starts two handler loops on the strip,
 * connects the billing client, then wires the clicks. Once connected, product details fill the
 * price labels, and owned subscriptions are passed to a consume step. Tapping a plan sets
 * mIndexSelected, which the buy button maps to a product id; launchBillingSub re-queries details
 * and handleBilling opens the purchase sheet. onPurchasesUpdated stores an expiry time for the
 * selected plan through BillingClientSetup, then acknowledges the purchases and opens MainActivity
 * once an acknowledgement succeeds.
 */
package com.example.voicechanger.screen

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.example.voicechanger.R
import com.example.voicechanger.adapter.ImageScrollPremiumAdapter
import com.example.voicechanger.buy_premium.BillingClientSetup
import com.example.voicechanger.screen.main.MainActivity

// payment
class BuyPremiumActivity : AppCompatActivity(), PurchasesUpdatedListener {
    /**
     * Null until setupBillingClient runs; every later billing call goes through this client.
     */
    private var mBillingClient: BillingClient? = null
    /**
     * Assigned only in getPriceProduct after a successful connection, and read again by
     * launchBillingSub, so a purchase can only start after that query has been built.
     */
    private lateinit var queryProductDetailsParams: QueryProductDetailsParams
    private lateinit var imageScrollAdapter: ImageScrollPremiumAdapter
    private lateinit var listImage: ArrayList<Int>
    /**
     * The three product ids are used both to query prices and to pick the product that the buy
     * button purchases.
     */
    private val SUB_WEEK = "voice_sub_week"
    private val SUB_MONTH = "voice_sub_month"
    private val SUB_YEAR = "voice_sub_year"
    /**
     * Read by the buy button to choose the product and by onPurchasesUpdated to choose how many
     * seconds to add to the expiry.
     */
    private var mIndexSelected = 3 // 1. Week 2. Month 3. Year
    private val handler = Handler() // runs both strip scrolls; emptied at destroy
    /**
     * initView must run first because it assigns listImage and imageScrollAdapter, which the
     * scroll loops read on their first run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_premium)
        initView()
        initData()
        handleEvents()
    }

    private fun initView() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = ContextCompat.getColor(applicationContext, R.color.color_transparent_white)

        // ANDing with the inverted flag clears only the strike-through bit and keeps every other
        // paint flag on the label.
        findViewById<TextView>(R.id.tvRmPriceWeek).paintFlags = findViewById<TextView>(R.id.tvRmPriceWeek).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        findViewById<TextView>(R.id.tvRmPriceMonth).paintFlags = findViewById<TextView>(R.id.tvRmPriceMonth).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        findViewById<TextView>(R.id.tvRmPriceYear).paintFlags = findViewById<TextView>(R.id.tvRmPriceYear).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

        // Five drawables to start with; autoScrollAnother doubles this list as the strip advances.
        listImage = ArrayList()
        listImage.add(R.drawable.scroll_1)
        listImage.add(R.drawable.scroll_2)
        listImage.add(R.drawable.scroll_3)
        listImage.add(R.drawable.scroll_4)
        listImage.add(R.drawable.scroll_5)

        imageScrollAdapter = ImageScrollPremiumAdapter(this, listImage)

        findViewById<RecyclerView>(R.id.rvScrollImage).adapter = imageScrollAdapter
        // Both loops post to the same handler and drive the same RecyclerView, so they interleave
        // their scroll targets.
        autoScroll()
        autoScrollAnother()
    }

    /**
     * Self-reposting runnable that keeps its own position counter in the object and advances the
     * strip one position per run.
     */
    private fun autoScroll() { // tu cuon
        val runnable = object : Runnable {
            var count = 0
            override fun run() {
                if (count > 500) {
                    count = 0
                }
                // Wraps the counter once it reaches the adapter size, so the next target is
                // position 1 again.
                if (count == imageScrollAdapter.itemCount) count = 0
                if (count < imageScrollAdapter.itemCount) {
                    findViewById<RecyclerView>(R.id.rvScrollImage).smoothScrollToPosition(++count)
                    // A zero delay reposts the runnable for the next handler turn, so it runs
                    // continuously until onDestroy clears the handler.
                    handler.postDelayed(this, 0)
                }
            }
        }
        handler.postDelayed(runnable, 0)
    }
    private fun autoScrollAnother() {
        // Captured by the runnable below, so the count persists between runs.
        var scrollCount = 0

        val runnable = object : Runnable {
            override fun run() {
                // Post-increment scrolls to the current count, then advances it, so the first run
                // targets position 0.
                findViewById<RecyclerView>(R.id.rvScrollImage).smoothScrollToPosition(scrollCount++)
                if (scrollCount == imageScrollAdapter.itemCount - 4) {
                    // Appending the list to itself doubles its contents, for example 5 images
                    // become 10 in the same order.
                    listImage.addAll(listImage)
                    // Tells the adapter to rebind after the list has grown.
                    imageScrollAdapter.notifyDataSetChanged()
                }
                handler.postDelayed(this, 0)
                // Resets the target to the start once the count passes 1000.
                if (scrollCount > 1000){
                    scrollCount = 0
                }
            }
        }
        handler.postDelayed(runnable, 0)
    }

    private fun initData() {
        setupBillingClient()
    }

    override fun onDestroy() {
        // A null token matches every pending callback, which stops both reposting loops so they no
        // longer hold the activity after it is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun handleEvents() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.btnBuyPremium).setOnClickListener {
            // Maps the selected plan to its product id; any other value does nothing.
            when (mIndexSelected) {
                1 -> {
                    launchBillingSub(SUB_WEEK)
                }
                2 -> {
                    launchBillingSub(SUB_MONTH)
                }
                3 -> {
                    launchBillingSub(SUB_YEAR)
                }
            }
        }
        // Each plan row records its index first, so the buy button and onPurchasesUpdated see the
        // new choice, then restyles itself as selected.
        findViewById<LinearLayout>(R.id.layoutSubWeek).setOnClickListener {
            mIndexSelected = 1
            setLayoutChoose(
                findViewById(R.id.tvPriceWeek),
                findViewById(R.id.tvRmPriceWeek),
                findViewById(R.id.layoutSubWeek),
                findViewById(R.id.rdWeek)
            )
        }
        findViewById<LinearLayout>(R.id.layoutSubMonth).setOnClickListener {
            mIndexSelected = 2
            setLayoutChoose(
                findViewById(R.id.tvPriceMonth),
                findViewById(R.id.tvRmPriceMonth),
                findViewById(R.id.layoutSubMonth),
                findViewById(R.id.rdMonth)
            )
        }
        findViewById<LinearLayout>(R.id.layoutSubYear).setOnClickListener {
            mIndexSelected = 3
            setLayoutChoose(
                findViewById(R.id.tvPriceYear),
                findViewById(R.id.tvRmPriceYear),
                findViewById(R.id.layoutSubYear),
                findViewById(R.id.rdYear)
            )
        }
    }

    /**
     * Puts all three plan rows back to the unselected look: gray text, no background, unchecked
     * gray radio buttons.
     */
    private fun resetButtonShop() {
        val colorGray = getColor(R.color.color_gray_9B9B9B)
        findViewById<TextView>(R.id.tvPriceWeek).setTextColor(colorGray)
        findViewById<TextView>(R.id.tvRmPriceWeek).setTextColor(colorGray)
        findViewById<TextView>(R.id.tvPriceMonth).setTextColor(colorGray)
        findViewById<TextView>(R.id.tvRmPriceMonth).setTextColor(colorGray)
        findViewById<TextView>(R.id.tvPriceYear).setTextColor(colorGray)
        findViewById<TextView>(R.id.tvRmPriceYear).setTextColor(colorGray)

        // Resource id 0 removes the background drawable.
        findViewById<LinearLayout>(R.id.layoutSubWeek).setBackgroundResource(0)
        findViewById<LinearLayout>(R.id.layoutSubMonth).setBackgroundResource(0)
        findViewById<LinearLayout>(R.id.layoutSubYear).setBackgroundResource(0)

        findViewById<RadioButton>(R.id.rdWeek).isChecked = false
        findViewById<RadioButton>(R.id.rdMonth).isChecked = false
        findViewById<RadioButton>(R.id.rdYear).isChecked = false

        val tintGray = getColorStateList(R.color.color_gray_9B9B9B)
        findViewById<RadioButton>(R.id.rdWeek).buttonTintList = tintGray
        findViewById<RadioButton>(R.id.rdMonth).buttonTintList = tintGray
        findViewById<RadioButton>(R.id.rdYear).buttonTintList = tintGray
    }

    /**
     * Highlights one plan row with black text, the chosen background and a checked radio tinted
     * with the primary color.
     */
    private fun setLayoutChoose(
        tvPrice: TextView,
        tvRmPrice: TextView,
        container: View,
        rd: RadioButton
    ) {
        // Clearing all rows first keeps exactly one row highlighted.
        resetButtonShop()
        val colorBlack = getColor(R.color.black)
        tvPrice.setTextColor(colorBlack)
        tvRmPrice.setTextColor(colorBlack)
        container.setBackgroundResource(R.drawable.bg_choose_price)
        rd.isChecked = true
        val tintPrimary = getColorStateList(R.color.color_primary)
        rd.buttonTintList = tintPrimary
    }

    // bắt callback của hàm thanh toán
    override fun onPurchasesUpdated( // result của quá trình thanh toán , list lịch sử việc mua sản phẩm
        billingResult: BillingResult,
        list: MutableList<Purchase>?
    ) {
        // Any other response code, or a null list, skips both the expiry update and the
        // acknowledgement.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) { // thanh toán ok
            // One purchased entry is enough to grant time; pending purchases alone do not.
            if (list.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                // Time is kept in seconds, so plan lengths below are added in seconds.
                var timeUpgrade = System.currentTimeMillis() / 1000
                when (mIndexSelected) { // cap nhat lai thoi gian premium theo tung goi
                    1 -> {
                        // 7 days is 604800 seconds; for example, a current time of 1000000 becomes
                        // 1604800.
                        timeUpgrade += 60 * 60 * 24 * 7
                    }
                    2 -> {
                        // 30 days is 2592000 seconds.
                        timeUpgrade += 60 * 60 * 24 * 30
                    }
                    3 -> {
                        // 365 days is 31536000 seconds.
                        timeUpgrade += 60 * 60 * 24 * 365
                    }
                }
                // Stores the computed expiry through the shared setup helper.
                BillingClientSetup.updateTimeUpgrade(this, timeUpgrade)
            }
            // Runs on every successful update, whether or not a purchase was found above.
            handlePurchase(list) // lay danh sach don hang, cap nhat trang thai don hang
        }
    }

    /**
     * Acknowledges each purchased entry that is not yet acknowledged; pending or already
     * acknowledged entries are left unchanged.
     */
    private fun handlePurchase(purchases: List<Purchase>?) {
        //cng xac nhan don hang
        purchases?.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()

                    // Only an OK acknowledgement leaves this screen for MainActivity and finishes
                    // it; on any other result the user stays here.
                    mBillingClient?.acknowledgePurchase(acknowledgePurchaseParams) {
                        if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                            startActivity(Intent(this@BuyPremiumActivity , MainActivity::class.java))
                            finish()
                        }
                    }
                }
            }
        }
    }


    /**
     * Gets the client from BillingClientSetup with this activity passed in as the purchase
     * listener, then connects it. Prices and owned purchases are only requested after setup
     * reports OK.
     */
    private fun setupBillingClient() { // ket noi xử lý billing
        mBillingClient = BillingClientSetup.getInstance(this, this)
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) { // callback ket noi thanh cong
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The price query and its label updates are started through the UI thread.
                    runOnUiThread {
                        getPriceProduct() // request danh sach cac gia mua ==> cap nhat giao dien goi
                    }
                    // Asks for the user's subscription purchases; the list is handled only when it
                    // is not empty.
                    mBillingClient?.queryPurchasesAsync(    // request thong tin all giao dich - callback tra loi tt
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    ) { p0, p1 ->   // p0 - billing result, p1 - danh sach list cac giao dich de xu ly
                        Log.d("6666666", p1.size.toString())
                        if (p1.size > 0){
                            handleAlreadyPurchase(p1)
                        }

                    }
                }
            }
        })
    }

    /**
     * Builds the three-product query, stores it for launchBillingSub, then writes the returned
     * prices into the plan labels.
     */
    private fun getPriceProduct() {
        queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList( // kiem tra cac thong tin goi mua
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder().setProductId(SUB_WEEK)
                            .setProductType(BillingClient.ProductType.SUBS).build(),
                        QueryProductDetailsParams.Product.newBuilder().setProductId(SUB_MONTH)
                            .setProductType(BillingClient.ProductType.SUBS).build(),
                        QueryProductDetailsParams.Product.newBuilder().setProductId(SUB_YEAR)
                            .setProductType(BillingClient.ProductType.SUBS).build()
                    )
                ).build()

        // The response code is ignored here; whatever details come back are shown.
        mBillingClient?.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetailsList ->
            runOnUiThread {
                // Each price is the formatted price of the first pricing phase of the product's
                // first offer.
                productDetailsList.forEach { productDetails ->
                    val priceWeek = productDetails.subscriptionOfferDetails?.get(0)
                        ?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice
                    // update gia tro ve cho tung nut - ten id goi mua, so tiến
                    when (productDetails.productId) {
                        SUB_WEEK -> {
                            findViewById<TextView>(R.id.tvPriceMonth).text =
                                priceWeek + "/" + getString(R.string.txt_monthly_year)
                            findViewById<TextView>(R.id.tvRmPriceWeek).text = priceWeek
                        }
                        SUB_MONTH -> {
                            findViewById<TextView>(R.id.tvPriceWeek).text =
                                priceWeek + "/" + getString(R.string.txt_weekly_month)
                        }
                        SUB_YEAR -> {
                            findViewById<TextView>(R.id.tvPriceYear).text =
                                priceWeek + "/" + getString(R.string.txt_yearly_purchase)
                            findViewById<TextView>(R.id.tvRmPriceMonth).text = priceWeek
                            findViewById<TextView>(R.id.tvRmPriceYear).text = priceWeek
                        }
                    }

                }
            }
        }
    }

    // consume purchases of the subscription products that are already owned
    private fun handleAlreadyPurchase(p1: MutableList<Purchase>){
        // The listener takes no action for any result, so a consume outcome changes nothing on
        // screen.
        var listener : ConsumeResponseListener = ConsumeResponseListener() {
                billingResult, outToken ->
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {

                }
            }
        }
            // Each purchase that passes the product check below is consumed by its token.
            p1?.forEach {
                if (it?.products?.indexOf(SUB_WEEK) ?: -1 > 0
                    || it?.products?.indexOf(SUB_MONTH) ?: -1 > 0
                    || it?.products?.indexOf(SUB_YEAR) ?: -1 > 0){
                    val consumeParams =
                        ConsumeParams.newBuilder()
                            .setPurchaseToken(it.purchaseToken)
                            .build()
                    mBillingClient!!.consumeAsync(consumeParams, listener)
                }

            }
    }

    private fun launchBillingSub(productId: String) { // xu ly khi ng ta nhan nut thanh toan, id tren ui
        // When the client is not ready, the tap does nothing.
        if (mBillingClient!!.isReady) {
            // Re-queries with the stored parameters, so each tap uses fresh details before the
            // purchase sheet opens.
            mBillingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { result, productDetailsList -> // truyen goi mua vao
                if (result.responseCode == 0) { // thanh cong
                    productDetailsList.forEach { productDetails -> // lap qua cac goi mua, de tim ten dung -> truyn vao ham thanh toán
                        if (productDetails.productId == productId) { // kiem tra tung id cua goi mua
                            // Opens the purchase sheet for the product whose id matches the tapped
                            // plan.
                            handleBilling(productDetails)
                        }
                    }
                }
            }
        }
    }

    /**
     * index picks which subscription offer's token is sent; all callers use the default, the first
     * offer.
     */
    private fun handleBilling(productDetails: ProductDetails, index: Int = 0) { // phan xử lý ui thanh toán
        val productDetailsParamsList =
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(
                        productDetails.subscriptionOfferDetails?.get(index)?.offerToken.toString()
                    )
                    .build()
            )
        val billingFlowParams =
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

        // Shows the purchase sheet over this activity; the outcome is delivered to the listener
        // the client was created with.
        mBillingClient?.launchBillingFlow(this, billingFlowParams)
    }
}
