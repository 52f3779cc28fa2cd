/*
 * Static helpers shared across screens. They cover Glide image loading (direct or through a
 * downscaling step), fragment replacement, banner ad views, and ad or app models for list
 * adapters. Tab views, recursive file deletion, and text, keyboard and toast helpers round them
 * out. The ad helpers read the "versionUpdate" int that VersionCheckListener stores in the
 * "ComicStory" preferences. When it is 20, createAdView returns an unconfigured AdView and
 * createAdModel yields a plain ADS model instead of a native-ad one.
 */
package app.scrape;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.utils.callback.LoadCallback;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.quatelio.comiccolor.R;
import com.quatelio.comiccolor.model.CommonModel;
import com.quatelio.comiccolor.model.EnumModel;

import java.io.File;
import java.util.Random;

public class Utils {

    /**
     * createAdView picks one of these at random for each banner.
     */
    public static String[] adUnitIds = {
            "ca-app-pub-0000000000000000/0000000000"
    };


    /**
     * The callback may be null. Both listener methods return false, so Glide still sets the image
     * or error drawable itself.
     */
    public static void loadImage(Context context, String url, ImageView imageView, final LoadCallback callback) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        request.listener(new RequestListener() {
            @Override
            public boolean onException(Exception exception, Object model, Target target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError(exception);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }
        });
        // thumbnail(0.5F) shows a half-size version first, crossFade animates the swap, and ALL
        // caches both the source and the resized result.
        request.thumbnail(0.5F);
        request.crossFade();
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Checked after the request is built but before into, so no load starts for a null view.
        if (imageView == null) {
            throw new IllegalArgumentException("You must pass in a non null View");
        }
        request.into(imageView);

    }

    /**
     * A blank backStateName skips the back stack, so Back won't undo this replacement; a null name
     * throws at trim.
     */
    public static void replaceFragment(FragmentManager fragmentManager, String backStateName, int containerId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (backStateName.trim().length() > 0)
            fragmentTransaction.addToBackStack(backStateName);
        // Thrown before replace or commit, so the transaction is left uncommitted.
        if (containerId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        fragmentTransaction.replace(containerId, fragment);
        fragmentTransaction.commit();
    }

    public static AdView createAdView(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("ComicStory",
                Context.MODE_PRIVATE);
        // Defaults to 0 when never stored, so full ads are built until VersionCheckListener writes
        // 20.
        boolean hideAds = 20 == sharedPref.getInt("versionUpdate", 0);

        if (hideAds) {
            // This AdView has no size or unit id and loads nothing.
            return new AdView(context);
        } else {

            AdView adView = new AdView(context);
            AdSize adSize;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // Width in dp: for example, 1080 px at density 2.75 gives 392, the width the
                // adaptive banner is sized to.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
            } else {
                // A non-activity context gives no window to measure, so the fixed standard banner
                // is used.
                adSize = AdSize.BANNER;
            }
            adView.setAdSize(adSize);
            // nextInt(length) yields 0 to length - 1; with the single id shown, the index is
            // always 0.
            int index = new Random().nextInt(adUnitIds.length);
            if (index >= adUnitIds.length) {
                index = 0;
            }
            Log.d("Utils", "index:" + index);
            adView.setAdUnitId(adUnitIds[index]);
            adView.loadAd(new AdRequest.Builder().build());
            return adView;
        }
    }

    /**
     * When the context or view is null or the URL is blank, nothing loads and the callback is not
     * called.
     */
    public static void loadScaledImage(Context context, String imageUrl, ImageView imageView, final LoadCallback callback) {
        if (context == null || imageView == null || isBlank(imageUrl)) {

        } else {
            // asBitmap makes Glide hand a Bitmap to the target below instead of drawing into a
            // view.
            BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(imageUrl).asBitmap();

            SimpleTarget<Bitmap> imageTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
                    int widthPixels = metrics.widthPixels;
                    int heightPixels = metrics.heightPixels;

                    // The swap makes width the shorter side whatever the rotation: a 1920x1080
                    // landscape screen becomes 1080 wide and 1920 high.
                    if (widthPixels > heightPixels) {
                        int tmp = widthPixels;
                        widthPixels = heightPixels;
                        heightPixels = tmp;
                    }
                    Log.d("Utils", "widthPixels:" + widthPixels);
                    Log.d("Utils", "heightPixels:" + heightPixels);
                    // scaleCallback wraps the target. The LoadCallback parameter only gets the
                    // listener events set below.
                    TaskCallback scaleCallback = new TaskCallback(this);
                    // Bounds are 60% of each side, so 1080x1920 gives 648x1152.
                    new BitmapScaleTask(resource, (int) (widthPixels * 0.6f), (int) (heightPixels * 0.6f), scaleCallback).execute();
                }

            };
            request.listener(new RequestListener() {
                @Override
                public boolean onException(Exception exception, Object model, Target target, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onError(exception);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    return false;
                }
            });
            // SOURCE caches only the original download, since scaling happens after Glide delivers
            // the bitmap.
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.into(imageTarget);

        }

    }

    /**
     * The native ad is attached either way; only the type differs when versionUpdate is 20.
     */
    public static CommonModel createAdModel(Context context, UnifiedNativeAd unifiedNativeAd) {
        CommonModel model = new CommonModel();
        model.unifiedNativeAd = unifiedNativeAd;
        SharedPreferences sharedPref = context.getSharedPreferences("ComicStory",
                Context.MODE_PRIVATE);
        boolean hideAds = 20 == sharedPref.getInt("versionUpdate", 0);
        model.type = hideAds ? CommonModel.ADS : CommonModel.UNIFIED_NATIVE_AD_VIEW_TYPE;
        return model;
    }

    /**
     * A placeholder whose only set field is the ADS type.
     */
    public static CommonModel createAdsModel() {
        CommonModel model = new CommonModel();
        model.type = CommonModel.ADS;
        return model;
    }

    /**
     * Builds a model for an app entry from its display name, package string and enum tag.
     */
    public static CommonModel createAppNameModel(String name, String pkg, EnumModel enumModel) {
        CommonModel model = new CommonModel();
        model.type = CommonModel.APP_NAME;
        model.title = name;
        model.packageString = pkg;
        model.enumModel = enumModel;
        return model;
    }

    public static View createTabView(Context context, String name, int iconResId, ColorStateList colorStateList) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout params are set explicitly below to make the tab
        // fill its slot.
        View tabView = inflater.inflate(R.layout.main_tabs_layout, null);
        TextView tvName = tabView.findViewById(R.id.tvTitle);
        tvName.setText(name);
        tvName.setTextColor(colorStateList);
        ImageView iv = tabView.findViewById(R.id.iv);
        iv.setImageResource(iconResId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        tabView.setLayoutParams(params);
        return tabView;
    }



    /**
     * Depth-first: children are deleted before their directory. The first failure stops the walk
     * with false and leaves the remaining entries in place. A null or non-existent path, or a
     * directory whose listing is null, also gives false.
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            if (children == null) {
                return false;
            }
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }

    /**
     * A null context returns "" instead of looking up the resource.
     */
    public static String getStringOrEmpty(Context context, int resId) {
        if (context == null) {
            return "";
        }
        return context.getResources().getString(resId);
    }


    /**
     * Any exception, such as one from a null view, is printed rather than thrown.
     */
    public static void hideKeyboard(Context context, View view) {
        try {
            //Hide keyboard
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Whitespace-only input counts as blank, e.g. "  ".
     */
    public static boolean isBlank(String str) {
        return (str == null || str.trim().length() == 0);
    }
    public static void setHtmlText(TextView view, String text) {
        // From API 24 the flags form is used; FROM_HTML_MODE_LEGACY keeps the parsing of the older
        // one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            view.setText(Html.fromHtml(text));
        }
    }

    /**
     * A null context is ignored. Exceptions from Toast, such as a call from a thread without a
     * Looper, are printed rather than thrown.
     */
    public static void showToast(Context context, String message) {
        if (context != null) {
            try
            {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
