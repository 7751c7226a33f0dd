package com.example.voicechanger.call_back;

import com.google.android.material.tabs.TabLayout;

/**
 * Java, so implementers may declare the tab as TabLayout.Tab or TabLayout.Tab?.
 */
public interface OnPageSelectedChange {
    void onPageViewPagerChange(int position);

    void onTabSelected(TabLayout.Tab tab);
}
