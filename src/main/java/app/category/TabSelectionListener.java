/*
 * Takes a MainFragment but keeps no reference to it, and all three tab callbacks are empty, so
 * selecting tabs runs nothing here.
 */
package app.category;

import com.google.android.material.tabs.TabLayout;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    public TabSelectionListener(MainFragment mainFragment) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
