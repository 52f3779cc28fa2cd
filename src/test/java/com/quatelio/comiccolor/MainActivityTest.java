/*
 * Starts the app's real application and MainActivity under Robolectric and checks that the home
 * fragment's tab bar holds exactly two tabs. Each title is read from the tvTitle view inside the
 * tab's custom view, in the order Category then Information.
 */
package com.quatelio.comiccolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void appStartsWithCategoryAndInformationTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs all tasks posted to the main looper during setup, so the tabs are read only after
        // that queued work has finished.
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = activity.homeFragment.binding.tabLayout;
        assertEquals(2, tabs.getTabCount());
        assertEquals("Category", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Information", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tvTitle)).getText().toString());
    }
}
