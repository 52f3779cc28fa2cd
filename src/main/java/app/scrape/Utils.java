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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.utils.callback.LoadCallback;

import b.m.a.s;

import com.quatelio.comiccolor.R;
import com.quatelio.comiccolor.model.CommonModel;
import com.quatelio.comiccolor.model.EnumModel;

import java.io.File;
import java.util.Random;

/**
 * Static helpers for image loading, fragment swaps, ad views, list models and small view tasks.
 * The only state is the ad unit id array.
 */
public class Utils {

    /**
     * createAdView picks one entry at random for each view, so the array must hold at least one
     * id. An empty array makes nextInt throw.
     */
    public static String[] adUnitIds = {
            "ca-app-pub-0000000000000000/0000000000"
    };


    /**
     * Loads url into imageView and reports the outcome to callback, which may be null. A null
     * imageView throws IllegalArgumentException after the request has already been configured.
     */
    public static void loadImage(Context context, String url, ImageView imageView, final LoadCallback callback) {
        c.b.a.e_2 request = c.b.a.g_2.f(context).a(url);
        // Failure and success are forwarded to callback only when it is non-null, and both methods
        // return false.
        request.m = new c.b.a.s.c_2() {
            @Override
            public boolean a(Exception exception, Object model, c.b.a.s.g.a target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError(exception);
                }
                return false;
            }

            @Override
            public boolean b(Object resource, Object model, c.b.a.s.g.a target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }
        };
        request.n = 0.5F;
        request.r = new c.b.a.s.f.a<>();
        request.u = c.b.a.o.i.b_2.ALL;
        c.b.a.u.h.a();
        // This check must come before the scale-type switch, which dereferences imageView.
        if (imageView == null) {
            throw new IllegalArgumentException("You must pass in a non null View");
        }
        // Apply the transformation matching the view's scale type
        if (!request.w && imageView.getScaleType() != null) {
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    request.b();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    request.c();
                    break;
                default:
                    break;
            }
        }
        // Pick the view target from the type the request delivers
        Class transcodeClass = request.f;
        c.b.a.s.g.e_2 viewTarget;
        if (c.b.a.o.k.e.b_2.class.isAssignableFrom(transcodeClass)) {
            viewTarget = new c.b.a.s.g.d_2(imageView);
        } else if (Bitmap.class.equals(transcodeClass)) {
            viewTarget = new c.b.a.s.g.b_2(imageView);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            viewTarget = new c.b.a.s.g.c_2(imageView);
        }
        request.f(viewTarget);

    }

    /**
     * Puts fragment into containerId. A blank or whitespace-only backStateName adds no back-stack
     * entry, and a null one throws at trim(). A containerId of 0 throws IllegalArgumentException.
     */
    public static void replaceFragment(b.m.a.j fragmentManager, String backStateName, int containerId, Fragment fragment) {
        s fragmentTransaction = new b.m.a.a((b.m.a.k) fragmentManager);
        if (backStateName.trim().length() > 0)
            fragmentTransaction.c(backStateName);
        if (containerId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        fragmentTransaction.f(containerId, fragment, null, 2);
        fragmentTransaction.e();
    }

    /**
     * Returns a sized, loaded view only when the stored "versionUpdate" is not 20. When it is 20,
     * the view comes back with no size, unit id or request set.
     */
    public static c.c.b.b.a.g_2 createAdView(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("ComicStory",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // A missing key reads as 0, so before any version has been stored the configured branch
        // runs.
        boolean enableAds = 20 == sharedPref.getInt("versionUpdate", 0);

        if (enableAds) {
            return new c.c.b.b.a.g_2(context);
        } else {

            c.c.b.b.a.g_2 mAdView = new c.c.b.b.a.g_2(context);
            c.c.b.b.a.e_2 adSize;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // Converts the screen width to dp. For example, 1080 px at density 3.0 gives 360.
                int adWidth = (int) (widthPixels / density);
                adSize = c.c.b.b.a.e_2.a(activity, adWidth);
            } else {
                adSize = c.c.b.b.a.e_2.m;
            }
            mAdView.setAdSize(adSize);
            // Each call draws a fresh index. With a single id, that id is always used.
            int index = new Random().nextInt(adUnitIds.length);
            if (index >= adUnitIds.length) {
                index = 0;
            }
            Log.d("Utils", "index:" + index);
            mAdView.setAdUnitId(adUnitIds[index]);
            mAdView.a(new c.c.b.b.a.d_2.a().a());
            return mAdView;
        }
    }

    /**
     * Loads imageUrl as a bitmap and hands it to BitmapScaleTask at 60% of the portrait screen
     * size. A null context or view, or a blank url, returns without loading and without calling
     * callback.
     */
    public static void loadScaledImage(Context context, String imageUrl, ImageView imageView, final LoadCallback callback) {
        if (context == null || imageView == null || isBlank(imageUrl)) {

        } else {
            // Re-wrap the request so the source is decoded as a Bitmap
            c.b.a.d_2 drawableRequest = c.b.a.g_2.f(context).a(imageUrl);
            // The new request is built from the original's x, y and z. The original's options,
            // when present, are applied to it.
            c.b.a.k.b_2 optionsApplier = drawableRequest.z;
            c.b.a.e_2 request = new c.b.a.b_2<>(drawableRequest, drawableRequest.x, drawableRequest.y, optionsApplier);
            c.b.a.k.a options = optionsApplier.this$0.f;
            if (options != null) {
                options.a(request);
            }

            c.b.a.s.g.g_2<Bitmap> imageTarget = new c.b.a.s.g.g_2<Bitmap>() {
                @Override
                public void f(Bitmap resource, c.b.a.s.f.c_2 glideAnimation) {
                    Bitmap bitmapXXHDPI = resource;
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int widthPixels = metrics.widthPixels;
                    int heightPixels = metrics.heightPixels;

                    // Swapped in landscape so that width is always the shorter side. For example,
                    // 2400x1080 becomes 1080x2400, and the task then targets 648x1440.
                    if (widthPixels > heightPixels) {
                        int tmp = widthPixels;
                        widthPixels = heightPixels;
                        heightPixels = tmp;
                    }
                    Log.d("Utils", "widthPixels:" + widthPixels);
                    Log.d("Utils", "heightPixels:" + heightPixels);
                    // This local callback wraps the target and shadows the LoadCallback parameter.
                    // That parameter only gets the listener events set below.
                    TaskCallback callback = new TaskCallback(this);
                    new BitmapScaleTask(bitmapXXHDPI, (int) (widthPixels * 0.6f), (int) (heightPixels * 0.6f), callback).execute();
                }

            };
            request.m = new c.b.a.s.c_2() {
                @Override
                public boolean a(Exception exception, Object model, c.b.a.s.g.a target, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onError(exception);
                    }
                    return false;
                }

                @Override
                public boolean b(Object resource, Object model, c.b.a.s.g.a target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    return false;
                }
            };
            // Unlike loadImage, which sets ALL, this request uses SOURCE.
            request.u = c.b.a.o.i.b_2.SOURCE;
            request.f(imageTarget);

        }

    }

    /**
     * Wraps a native ad in a list model. A stored "versionUpdate" of 20 gives type ADS. Any other
     * value, including none stored, gives UNIFIED_NATIVE_AD_VIEW_TYPE.
     */
    public static CommonModel createAdModel(Context context, c.c.b.b.a.s.j unifiedNativeAd) {
        CommonModel model = new CommonModel();
        model.unifiedNativeAd = unifiedNativeAd;
        SharedPreferences sharedPref = context.getSharedPreferences("ComicStory",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        boolean enableAds = 20 == sharedPref.getInt("versionUpdate", 0);
        model.type = enableAds ? CommonModel.ADS : CommonModel.UNIFIED_NATIVE_AD_VIEW_TYPE;
        return model;
    }

    /**
     * Ad row with no ad object attached.
     */
    public static CommonModel createAdsModel() {
        CommonModel model = new CommonModel();
        model.type = CommonModel.ADS;
        return model;
    }

    public static CommonModel createAppNameModel(String name, String pkg, EnumModel callback) {
        CommonModel model = new CommonModel();
        model.type = CommonModel.APP_NAME;
        model.title = name;
        model.packageString = pkg;
        model.enumModel = callback;
        return model;
    }

    /**
     * The layout is inflated without a parent, so its params are set here to fill the tab in both
     * directions.
     */
    public static View createTabView(Context context, String name, int iconResId, ColorStateList colorStateList) {
        LayoutInflater lf = LayoutInflater.from(context);
        View tabView = lf.inflate(R.layout.main_tabs_layout, null);
        TextView tvName = (TextView) tabView.findViewById(R.id.tvTitle);
        tvName.setText(name);
        tvName.setTextColor(colorStateList);
        ImageView iv = (ImageView) tabView.findViewById(R.id.iv);
        iv.setImageResource(iconResId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        tabView.setLayoutParams(params);
        return tabView;
    }



    /**
     * Deletes a file or a whole tree, children first. It stops at the first child that fails and
     * returns false, leaving the remaining entries in place. Null or nonexistent input returns
     * false.
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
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
     * Returns "" for a null context instead of throwing.
     */
    public static String getStringOrEmpty(Context context, int resId) {
        if (context == null) {
            return "";
        }
        return context.getResources().getString(resId);
    }


    /**
     * Any failure, including a null context or view, is printed and swallowed.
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
     * Null, empty and whitespace-only strings all count as blank.
     */
    public static boolean isBlank(String str) {
        return (str == null || str.trim().length() == 0);
    }
    /**
     * API 24 and above use the overload that takes flags; older versions use the single-argument
     * form.
     */
    public static void setHtmlText(TextView view, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            view.setText(Html.fromHtml(text));
        }
    }

    /**
     * A null context shows nothing. Errors while showing the toast are printed and swallowed.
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
