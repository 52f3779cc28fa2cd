/*
 * Carries the ResultFragment that a CachedListTask run started from, so the loaded list can reach
 * that fragment.
 */
package app.category;

import app.utils.callback.ItemListener;

/**
 * Tells CachedListTask which ResultFragment gets the loaded list.
 */
public class FragmentCallback implements ItemListener {
    public final ResultFragment resultFragment;

    public FragmentCallback(ResultFragment resultFragment) {
        this.resultFragment = resultFragment;
    }
}
