/*
 * Runs a text search. The trimmed query is URL-encoded and appended to the search address that
 * SitePageParser.siteHost reads, which has a built-in default. UrlLoader then fetches it and calls
 * back onDataLoaded or onLoadFailed on this fragment. The search button and the keyboard's search
 * action both lead to search(). Each search clears the previous results and shows the spinner
 * first.
 */
package app.category.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.category.ItemAdapter;
import app.databinding.SearchFragmentBinding;
import app.scrape.SitePageParser;
import app.scrape.UrlLoader;
import app.scrape.Utils;
import app.utils.callback.CategoryListener;

import com.quatelio.comiccolor.R;
import com.quatelio.comiccolor.model.CommonModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A query box and its results. The query goes to the search address (the "searchUrl" setting);
 * results open like any comic row.
 */
public class SearchFragment extends Fragment implements View.OnClickListener, CategoryListener {
    public SearchFragmentBinding binding;
    public ItemAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Rows are not deletable, and taps need nothing beyond ItemAdapter's own opening of the
        // model.
        adapter = new ItemAdapter(getActivity(), new ArrayList<>(), model -> {}, false);
        binding.content.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.content.recyclerView.setAdapter(adapter);
        // The shared result layout offers pull to refresh; here it is switched off, so results
        // change only through search().
        binding.content.swipeRefresh.setEnabled(false);
        binding.content.progress.setVisibility(View.GONE);
        binding.btnSearch.setOnClickListener(this);
        binding.edtSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Returning true consumes the search action; other actions return false and keep the
            // editor's default behaviour.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onClick(View v) {
        search();
    }

    public void search() {
        String query = binding.edtSearch.getText().toString().trim();
        // A blank or whitespace-only query does nothing, and the old results stay on screen.
        if (Utils.isBlank(query)) return;
        Utils.hideKeyboard(getActivity(), binding.edtSearch);
        adapter.items = new ArrayList<>();
        adapter.notifyDataSetChanged();
        binding.content.emptyView.setVisibility(View.GONE);
        binding.content.progress.setVisibility(View.VISIBLE);
        try {
            // Encoding keeps spaces and symbols from breaking the query string, e.g. "red comic"
            // becomes "red+comic".
            String url = SitePageParser.siteHost(getActivity(), "searchUrl", "https://khotruyentranh.com/search?q=")
                    + URLEncoder.encode(query, "UTF-8");
            UrlLoader.load(getActivity(), url, 6, this);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported in Java; the checked exception still ends in the same
            // failure display.
            onLoadFailed();
        }
    }

    @Override
    public void onDataLoaded(List<CommonModel> results) {
        // Results can arrive after the fragment has left its activity; then the views are left
        // alone.
        if (getActivity() == null) return;
        binding.content.progress.setVisibility(View.GONE);
        for (CommonModel model : results) {
            // Rows are added one at a time to the list that search() just emptied.
            adapter.addItem(model);
        }
    }

    /** No results and a failed fetch both end here. */
    @Override
    public void onLoadFailed() {
        if (getActivity() == null) return;
        binding.content.progress.setVisibility(View.GONE);
        binding.content.emptyView.setVisibility(View.VISIBLE);
    }
}
