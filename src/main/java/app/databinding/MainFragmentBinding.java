/*
 * Binds the main screen's tabs: a TabLayout and a SwipeableViewPager whose swiping can be switched
 * off.
 */
package app.databinding;

import android.view.View;

import app.scrape.SwipeableViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quatelio.comiccolor.R;

/**
 * Binding of main_fragment.xml.
 */
public class MainFragmentBinding extends LayoutBinding {
    public final TabLayout tabLayout;
    public final SwipeableViewPager viewPager;

    public MainFragmentBinding(View root) {
        super(root);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
