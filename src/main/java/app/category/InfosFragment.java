/*
 * Builds the static information tab: a title, a rate entry, a heading and a list of store links,
 * with up to two ad items between them. Taps go through openLink. Ad slots start as placeholders
 * or native ads. A listener registered on MyApp fills the marked slots when a native ad loads, and
 * onResume converts every second remaining placeholder when MyApp already holds native ads. The
 * listener is added in onViewCreated and removed in onDestroyView, so its reference is kept in
 * nativeAdListener.
 */
package app.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.InfosFragmentBinding;
import app.scrape.Utils;
import app.utils.callback.AdLoadListener;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.quatelio.comiccolor.MyApp;
import com.quatelio.comiccolor.R;
import com.quatelio.comiccolor.model.CommonModel;
import com.quatelio.comiccolor.model.EnumModel;

import java.util.ArrayList;
import java.util.Random;

public class InfosFragment extends Fragment implements View.OnClickListener {

    public String tag = InfosFragment.class.getSimpleName();
    public InfosFragmentBinding binding;
    public ItemAdapter adapter;
    /**
     * The listener this view registered on MyApp, removed with the view.
     */
    public AdLoadListener nativeAdListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.infos_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).type == CommonModel.UNIFIED_NATIVE_AD_VIEW_TYPE) {
                Log.d(tag, "break");
                break;
            }
        }

        // There is nothing to swap in unless MyApp already holds at least one native ad.
        if (getActivity() == null || getActivity().getApplicationContext() == null ||
                !(getActivity().getApplicationContext() instanceof MyApp) || ((MyApp) getActivity().getApplicationContext()).nativeAds.size() == 0)
            return;

        // isNativeAd flips on each placeholder, so the 2nd, 4th and later ADS items still in the
        // list become native ads and the rest stay placeholders. A slot already showing a native
        // ad is not counted: with two placeholders, the first stays and the second is converted.
        boolean isNativeAd = false;
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).type == CommonModel.ADS) {
                if (isNativeAd) {
                    adapter.items.get(i).type = CommonModel.UNIFIED_NATIVE_AD_VIEW_TYPE;
                    // A random cached ad is picked separately for each converted slot.
                    adapter.items.get(i).unifiedNativeAd = (((MyApp) getActivity().getApplicationContext()).nativeAds.get(new Random().nextInt(((MyApp) getActivity().getApplicationContext()).nativeAds.size())));
                    adapter.notifyItemChanged(i);
                }
                isNativeAd = !isNativeAd;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getActivity() == null) return;

        // The rows are built in a separate list first, so the loop below can put ad items between
        // them while copying them into the adapter.
        ArrayList<CommonModel> list = new ArrayList<>();
        CommonModel model = new CommonModel();
        model.type = CommonModel.TITLE;
        model.title = "Version: 2.0";
        list.add(model);

        model = new CommonModel();
        model.type = CommonModel.TITLE_WITH_ICON;
        model.title = "Rate";
        model.icon = R.drawable.ic_star_white_24dp;
        model.enumModel = EnumModel.RATE;
        list.add(model);

        model = new CommonModel();
        model.type = CommonModel.TITLE_WITH_ICON;
        model.title = "Related applications:";
        model.icon = R.drawable.ic_link_white_24dp;
        model.enumModel = null;
        list.add(model);

        list.add(Utils.createAppNameModel("Access Dots BigH - Camera, microphone access", "com.exampledev.wallpaper", EnumModel.APP));
        list.add(Utils.createAppNameModel("Music Lighting", "com.exampledev.lookscreen", EnumModel.APP));
        list.add(Utils.createAppNameModel("RAM Booster", "com.exampledev.RamBooster", EnumModel.APP));
        list.add(Utils.createAppNameModel("Storage Booster", "com.exampledev.tienganhgiaotiepthongdung", EnumModel.APP));
        list.add(Utils.createAppNameModel("Color Status Bar", "com.exampledev.colorstatusbar", EnumModel.APP));
        list.add(Utils.createAppNameModel("Spin The Wheel", "com.exampledev.spinthewheel", EnumModel.APP));
        list.add(Utils.createAppNameModel("Extract Apk File", "com.exampledev.ExtractApkFile", EnumModel.APP));
        list.add(Utils.createAppNameModel("Transfer Phone Number", "com.exampledev.transferphonenumbers", EnumModel.APP));
        list.add(Utils.createAppNameModel("Metal Detector", "com.exampledev.MetalDetector", EnumModel.APP));
        list.add(Utils.createAppNameModel("Other apps", "com.exampledev.colorstatusbar", EnumModel.OTHER));

        // Every row's tap goes to openLink, which ignores rows without an enumModel.
        adapter = new ItemAdapter(getActivity(), new ArrayList<CommonModel>(), (item) -> openLink(item), false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);

        // At most two ad slots, one before every fourth item, alternating placeholder and native ad
        int adsCount = 0;
        boolean isNativeAd = false;
        // There are 13 rows, so slots go before rows 4 and 8. Row 4 gets a placeholder with
        // nativeAdSlot false. Row 8 gets a native ad when getRandomNativeAd returns one, and
        // otherwise a placeholder with nativeAdSlot true. Row 12 gets none because adsCount is
        // already 2.
        for (int i = 0; i < list.size(); i++) {
            if (adsCount < 2 && i != 0 && i % 4 == 0) {
                if (isNativeAd && (getActivity().getApplicationContext()) instanceof MyApp && ((MyApp) getActivity().getApplicationContext()).getRandomNativeAd() != null) {
                    adapter.addItem(Utils.createAdModel(getActivity(), ((MyApp) getActivity().getApplicationContext()).getRandomNativeAd()));
                } else {
                    adapter.addItem(Utils.createAdsModel());
                }
                // nativeAdSlot marks the slot meant for a native ad, so onNativeAdLoaded can fill it if it
                // began as a placeholder.
                adapter.items.get(adapter.getItemCount() - 1).nativeAdSlot = isNativeAd;
                isNativeAd = !isNativeAd;
                adsCount++;
            }
            adapter.addItem(list.get(i));
        }

        if (getActivity().getApplicationContext() instanceof MyApp) {
            MyApp app = (MyApp) getActivity().getApplicationContext();
            // The list is created on the first registration if MyApp does not have one yet.
            if (app.nativeAdListeners == null) {
                app.nativeAdListeners = new ArrayList<>();
            }

            // Each method reference makes a new object, and List.remove matches with equals. So
            // the exact instance added here has to be read back and stored.
            app.nativeAdListeners.add(this::onNativeAdLoaded);
            // Kept so onDestroyView can take it off again.
            nativeAdListener = app.nativeAdListeners.get(app.nativeAdListeners.size() - 1);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops MyApp from calling onNativeAdLoaded on an adapter whose view is
        // gone.
        super.onDestroyView();
        if (getActivity() != null && getActivity().getApplicationContext() instanceof MyApp) {
            ((MyApp) getActivity().getApplicationContext()).nativeAdListeners.remove(nativeAdListener);
        }
    }

    /**
     * Every ADS item marked nativeAdSlot gets the same given ad and is redrawn. Unmarked
     * placeholders and items already showing an ad stay as they are.
     */
    public void onNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).type == CommonModel.ADS && adapter.items.get(i).nativeAdSlot) {
                adapter.items.get(i).type = CommonModel.UNIFIED_NATIVE_AD_VIEW_TYPE;
                adapter.items.get(i).unifiedNativeAd = unifiedNativeAd;
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Each store action first tries the market: URI and falls back to the store website when no
     * activity handles it. RATE opens this app's own page, APP opens the row's packageString, and
     * OTHER opens a developer page for a fixed id.
     */
    public final void openLink(CommonModel model) {
        if (model.enumModel == null) return;

        if (model.enumModel == EnumModel.RATE) {
            String appPackageName = getActivity().getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException exception) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }

        if (model.enumModel == EnumModel.APP) {
            Activity activity = getActivity();
            final String appPackageName = model.packageString;
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException exception) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }

        if (model.enumModel == EnumModel.OTHER) {
            Context context = getActivity();
            final String developerId = "ExampleDeveloper";
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" + developerId)));
            } catch (android.content.ActivityNotFoundException exception) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + developerId)));
            }
        }
    }
}
