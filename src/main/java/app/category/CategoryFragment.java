package app.category;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.CategoryBinding;

import com.quatelio.comiccolor.R;
import com.quatelio.comiccolor.SavedActivity;
import com.quatelio.comiccolor.SearchActivity;
import com.quatelio.comiccolor.model.CommonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a spinner of categories and the items of the selected one. Loading runs in two steps:
 * first "infos", then the category node chosen by its version.
 */
public class CategoryFragment extends Fragment implements View.OnClickListener {
    public String tag = CategoryFragment.class.getSimpleName();
    public CategoryBinding binding;
    /**
     * Static, so it is shared by every instance and replaced by each CategoryLoadTask.
     */
    public static List<CommonModel> categories;
    public ItemAdapter adapter;
    public c.c.c.n.d_2 dataReference;
    /**
     * Set on the first data callback and never cleared. Later updates from the node are therefore
     * ignored for the life of this fragment.
     */
    public boolean isDataLoaded;
    public c.c.c.n.n dataListener = new c.c.c.n.n() {
        @Override
        public void b(c.c.c.n.a dataSnapshot) {
            if (isDataLoaded) {
                Log.d(tag, "isComplete --> dont update");
            } else {
                isDataLoaded = true;
                Log.d(tag, "sortDataSnapshot");
                // Parsing runs in CategoryLoadTask's background step.
                new CategoryLoadTask(CategoryFragment.this, dataSnapshot).execute();

            }
        }

        @Override
        public void a(c.c.c.n.b_2 databaseError) {
            Log.w(tag, "loadPost:onCancelled", new c.c.c.n.c_2("Firebase Database error: " + databaseError.b));
        }
    };
    public String appStatus = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = (CategoryBinding) b.k.e_2.c(inflater, R.layout.category_fragment, container, false);
        return binding.d;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Setup runs only when f() is non-null. Otherwise no listener is attached and nothing
        // loads.
        if (f() != null) {
            binding.content.noDataView.setVisibility(View.GONE);
            binding.btnSaved.setOnClickListener(this);
            binding.btnSearch.setOnClickListener(this);
            ModelClickListener modelListener = new ModelClickListener(this);

            adapter = new ItemAdapter(f(), new ArrayList<>(), modelListener, false);
            binding.content.recyclerView.setLayoutManager(new LinearLayoutManager(f()));
            binding.content.recyclerView.setAdapter(adapter);
            if (adapter != null) {
                adapter.items = new ArrayList<>();
                adapter.a.a();
            }
            // The version check runs first. VersionCheckListener then replaces dataReference with
            // the category node.
            dataReference = c.c.c.n.f_2.a().b("infos");
            dataReference.a(new VersionCheckListener(this));
        }

    }

    @Override
    public void onClick(View view) {
        if (view == binding.btnSaved) {
            Intent intent = new Intent(f(), SavedActivity.class);
            startActivity(intent);
        } else if (view == binding.btnSearch) {
            Intent intent = new Intent(f(), SearchActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void A(Bundle savedInstanceState) {
        super.A(savedInstanceState);
    }

}
