package com.example.voicechanger.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One intro page: an image and the title and content strings.
 */
data class Intro(@DrawableRes val image: Int, @StringRes val title: Int, @StringRes val content: Int)
