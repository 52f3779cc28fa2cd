/*
 * Shows the saved comics in a deletable list with pull to refresh. Every onResume and every
 * refresh empties the adapter, shows the spinner, and starts a CachedListTask. That task reports
 * back through a FragmentCallback holding this fragment.
 */
package app.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.ResultFragmentBinding;
import app.scrape.CachedListTask;

import com.quatelio.comiccolor.R;

import java.util.ArrayList;

/**
 * The saved comics. The list loads each time the screen shows, so a comic unsaved on its own
 * screen is gone on return, and again on pull to refresh.
 */
public class ResultFragment extends Fragment {
    public ResultFragmentBinding binding;
    public ItemAdapter itemAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.result_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The adapter must exist before onResume, because loadSavedStories writes to it. Rows are
        // deletable, and the tap listener does nothing beyond ItemAdapter's own opening.
        itemAdapter = new ItemAdapter(getActivity(), new ArrayList<>(), model -> {}, true);
        binding.content.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.content.recyclerView.setAdapter(itemAdapter);
        binding.content.swipeRefresh.setOnRefreshListener(this::loadSavedStories);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSavedStories();
    }

    public void loadSavedStories() {
        // A fresh list replaces the old one, so the previous load's rows vanish at once while the
        // new load runs.
        itemAdapter.items = new ArrayList<>();
        itemAdapter.notifyDataSetChanged();
        binding.content.emptyView.setVisibility(View.GONE);
        binding.content.progress.setVisibility(View.VISIBLE);
        // The empty text is hidden and the spinner shown before the task starts, so each load
        // begins from the same state.
        new CachedListTask(getActivity(), 2, new FragmentCallback(this)).execute();
    }
}
