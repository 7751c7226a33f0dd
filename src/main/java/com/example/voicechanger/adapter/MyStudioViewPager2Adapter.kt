package com.example.voicechanger.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.example.voicechanger.screen.my_studio.AudioFragment
import com.example.voicechanger.screen.my_studio.VideoFragment

/**
 * Page 0 is the audio list, page 1 the video list. MyStudioActivity finds them by the default tags
 * "f0" and "f1", so item ids stay the positions.
 */
class MyStudioViewPager2Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) AudioFragment() else VideoFragment()
    }
}
