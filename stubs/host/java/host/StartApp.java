/*
 * The start command (README): runs the real MyApp and MainActivity under Robolectric, which stands
 * in for the Android host, with the Firebase stand-in reading stubs/firebase/database.json and the
 * sample pages served on 127.0.0.1 (port: -Dpages.port, default 18089, as in the sample tree), and
 * prints what the main screen shows.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import app.category.CategoryFragment;

import com.google.android.material.tabs.TabLayout;
import com.quatelio.comiccolor.MainActivity;
import com.quatelio.comiccolor.R;
import com.quatelio.comiccolor.model.CommonModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PageServer pages = new PageServer("stubs/pages", Integer.getInteger("pages.port", 18089));
        RuntimeEnvironment.getApplication().getSharedPreferences("ComicStory", 0).edit()
                .putString("mangatoonHost", pages.address())
                .putString("khotruyentranhHost", pages.address())
                .putString("searchUrl", pages.address() + "/search?q=")
                .commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CategoryFragment categories = (CategoryFragment) activity.homeFragment.pagerAdapter.fragments.get(0);
        for (int i = 0; i < 200 && (categories.adapter == null || categories.adapter.items.isEmpty()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        StringBuilder screen = new StringBuilder("=== Main screen ===\nTabs:");
        TabLayout tabs = activity.homeFragment.binding.tabLayout;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tvTitle);
            screen.append(i == tabs.getSelectedTabPosition() ? " [" + title.getText() + "]" : " " + title.getText());
        }
        if (categories.binding.tvStatus.getVisibility() == View.VISIBLE) {
            screen.append("\nStatus: ").append(categories.binding.tvStatus.getText());
        }
        SpinnerAdapter spinner = categories.binding.spinner.getAdapter();
        screen.append("\nCategories:");
        for (int i = 0; spinner != null && i < spinner.getCount(); i++) {
            screen.append(i == categories.binding.spinner.getSelectedItemPosition() ? " [" + spinner.getItem(i) + "]" : " " + spinner.getItem(i));
        }
        screen.append("\nRows:");
        for (CommonModel row : categories.adapter.items) {
            screen.append("\n  ").append(row.type == CommonModel.ADS ? "(ad)" : row.name + "  <" + row.url + ">");
        }
        if (categories.binding.content.noDataView.getVisibility() == View.VISIBLE) {
            screen.append("\n  (no data)");
        }
        System.out.println(screen);
        pages.stop();
    }
}
