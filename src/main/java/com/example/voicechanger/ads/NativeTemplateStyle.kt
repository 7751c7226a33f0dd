package com.example.voicechanger.ads

/**
 * Styling handed to TemplateView.setStyles. Built only through Builder().build(), which gives the
 * template layout's own look.
 */
class NativeTemplateStyle private constructor() {

    class Builder {
        fun build(): NativeTemplateStyle {
            return NativeTemplateStyle()
        }
    }
}
