package com.example.voicechanger.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.example.voicechanger.screen.open_audio.AmbientSoundFragment
import com.example.voicechanger.screen.open_audio.VoiceEffectFragment

/**
 * Page 0 is the voice effects, page 1 the ambient sounds. Item ids stay the positions, so the
 * pages keep the default tags "f0" and "f1".
 */
class VoiceEffectViewPager2Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) VoiceEffectFragment() else AmbientSoundFragment()
    }
}
