/*
 * Construction inflates the template and caches its child views once. setNativeAd then copies the
 * ad's headline, body, call to action and icon into those views and registers each view that is
 * present with the NativeAdView. setStyles stores the style and requests a redraw and a new
 * layout.
 */
package com.example.voicechanger.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.example.voicechanger.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Native ad holder. It inflates the layout named by app:gnt_template_type and fills that
 * template's views from a loaded NativeAd. A template may leave out any of the views.
 */
class TemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Layout resource id read from app:gnt_template_type.
     */
    private var templateType = 0
    private var styles: NativeTemplateStyle? = null
    private var nativeAd: NativeAd? = null
    private var nativeAdView: NativeAdView? = null
    private var primaryView: TextView? = null
    private var headlineView: TextView? = null
    private var secondaryView: TextView? = null
    private var bodyView: TextView? = null
    private var callToActionView: TextView? = null
    private var iconView: ImageView? = null
    private var mediaView: MediaView? = null

    init {
        val attributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0)
        try {
            // Without the attribute, the medium template layout is used.
            templateType = attributes.getResourceId(
                R.styleable.TemplateView_gnt_template_type,
                R.layout.gnt_medium_template_view
            )
        } finally {
            // recycle sits in finally so the TypedArray is returned even if reading throws.
            attributes.recycle()
        }
        LayoutInflater.from(context).inflate(templateType, this)
        nativeAdView = findViewById(R.id.native_ad_view)
        primaryView = findViewById(R.id.primary)
        headlineView = findViewById(R.id.headline)
        secondaryView = findViewById(R.id.secondary)
        bodyView = findViewById(R.id.body)
        callToActionView = findViewById(R.id.cta)
        iconView = findViewById(R.id.icon)
        mediaView = findViewById(R.id.media_view)
    }

    fun setStyles(styles: NativeTemplateStyle) {
        this.styles = styles
        invalidate()
        requestLayout()
    }

    /**
     * Background of the install (call-to-action) button.
     */
    fun setBgButtonInstall(@DrawableRes resId: Int) {
        callToActionView?.setBackgroundResource(resId)
    }

    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        val headline = nativeAd.headline
        val body = nativeAd.body
        val callToAction = nativeAd.callToAction
        val icon = nativeAd.icon

        // The headline goes to both the primary and headline views, and the body to both the
        // secondary and body views, so a template using either name shows the text.
        primaryView?.text = headline
        headlineView?.text = headline
        secondaryView?.text = body
        bodyView?.text = body
        callToActionView?.text = callToAction
        if (icon != null) {
            iconView?.visibility = VISIBLE
            iconView?.setImageDrawable(icon.drawable)
        } else {
            // With no icon, the view is collapsed with GONE.
            iconView?.visibility = GONE
        }

        // If the template has no native_ad_view, the texts are still shown but the ad is not
        // attached.
        val adView = nativeAdView ?: return
        (primaryView ?: headlineView)?.let { adView.setHeadlineView(it) }
        (bodyView ?: secondaryView)?.let { adView.setBodyView(it) }
        callToActionView?.let { adView.setCallToActionView(it) }
        iconView?.let { adView.setIconView(it) }
        mediaView?.let { adView.setMediaView(it) }
        // setNativeAd is called last, after every asset view present has been registered.
        adView.setNativeAd(nativeAd)
    }
}
