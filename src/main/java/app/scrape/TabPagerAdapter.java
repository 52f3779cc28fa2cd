/*
 * Supplies a ViewPager's pages from two public lists that callers fill in pairs. fragments.get(i)
 * is page i and titles.get(i) is its tab title, so the lists must keep the same length.
 */
package app.scrape;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's pages: fragments and titles are parallel lists, filled in pairs.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public TabPagerAdapter(Context context) {
        // The context must be a FragmentActivity; its support fragment manager holds the pages.
        super(((FragmentActivity) context).getSupportFragmentManager());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
