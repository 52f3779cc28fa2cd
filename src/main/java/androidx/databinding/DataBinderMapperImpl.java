/*
 * Builds the binding object for an inflated view from its layout id. DataBindingUtil asks this
 * mapper, and each listed layout gets a hand-written LayoutBinding subclass that finds its own
 * views. Included layouts are bound by their parent's binding, not here.
 */
package androidx.databinding;

import android.view.View;

import app.binding.CategoryBinding;
import app.databinding.DetailsBinding;
import app.databinding.DetailsFragmentBinding;
import app.databinding.InfosFragmentBinding;
import app.databinding.MainFragmentBinding;
import app.databinding.ResultFragmentBinding;
import app.databinding.SearchFragmentBinding;

import com.quatelio.comiccolor.R;

/**
 * DataBindingUtil loads this class by name; the data-binding compiler would generate it. It maps
 * each bound layout to its hand-written binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Ids are compared one by one, and an unlisted layout gets null, so a new bound layout
        // needs its own line here.
        if (layoutId == R.layout.details_activity) return new DetailsBinding(view);
        if (layoutId == R.layout.main_fragment) return new MainFragmentBinding(view);
        if (layoutId == R.layout.category_fragment) return new CategoryBinding(view);
        if (layoutId == R.layout.details_fragment) return new DetailsFragmentBinding(view);
        if (layoutId == R.layout.infos_fragment) return new InfosFragmentBinding(view);
        if (layoutId == R.layout.result_fragment) return new ResultFragmentBinding(view);
        if (layoutId == R.layout.search_fragment) return new SearchFragmentBinding(view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No binding is ever built from several root views; every such call gets null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Tags are never mapped to layouts; every tag gives 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
