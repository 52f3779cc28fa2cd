/*
 * Hosts a tab screen. A ViewPager with swiping turned off holds a CategoryFragment page and an
 * InfosFragment page, and a TabLayout bound to it switches between them. Each tab is then given a
 * custom view with its own label, icon and colour list, and the default padding around the tab
 * views is removed.
 */
package app.category;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.databinding.MainFragmentBinding;
import app.scrape.TabPagerAdapter;
import app.scrape.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quatelio.comiccolor.R;

public class MainFragment extends Fragment implements View.OnClickListener {

    public String tag = MainFragment.class.getSimpleName();
    public MainFragmentBinding binding;
    public TabPagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(tag, "onCreateView");
        binding = DataBindingUtil.inflate(inflater, R.layout.main_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getActivity() == null) return;

        // With swiping off, pages change only through the tabs.
        binding.viewPager.setSwipeable(false);
        ViewPager viewPager = binding.viewPager;
        pagerAdapter = new TabPagerAdapter(getContext());

        CategoryFragment categoryFragment = new CategoryFragment();
        pagerAdapter.fragments.add(categoryFragment);
        pagerAdapter.titles.add("Đọc truyện");

        InfosFragment infosFragment = new InfosFragment();
        pagerAdapter.fragments.add(infosFragment);
        pagerAdapter.titles.add("Thông Tin");

        viewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 1 keeps both fragments alive while the other one is shown.
        viewPager.setOffscreenPageLimit(1);

        // This creates one tab per page. The getTabAt(0) and getTabAt(1) calls below work only
        // because exactly two pages were added before this call.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        TabLayout.Tab tab = binding.tabLayout.getTabAt(0);
        tab.setCustomView(Utils.createTabView(getActivity(), "Category", R.drawable.custom_tab_1, getResources().getColorStateList(R.color.main_tabs_color)));

        tab = binding.tabLayout.getTabAt(1);
        tab.setCustomView(Utils.createTabView(getActivity(), "Information", R.drawable.custom_tab_2, getResources().getColorStateList(R.color.main_tabs_color)));

        // Remove the default padding around each custom tab view
        ViewGroup vg = (ViewGroup) binding.tabLayout.getChildAt(0);
        // This relies on the TabLayout's first child being the strip that holds one view per tab.
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            vg.getChildAt(j).setPadding(0, 0, 0, 0);
        }

        // Every callback of the registered listener is empty.
        binding.tabLayout.setOnTabSelectedListener(new TabSelectionListener(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }
}
