package com.example.voicechanger.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.example.voicechanger.screen.open_audio.SelectVideoFragment
import com.example.voicechanger.screen.open_audio.TracksMediaFragment

/**
 * Page 0 lists the tracks, page 1 the videos. OpenAudioActivity finds them by the default tags
 * "f0" and "f1", so item ids stay the positions.
 */
class OpenAudioViewPager2Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) TracksMediaFragment() else SelectVideoFragment()
    }
}
