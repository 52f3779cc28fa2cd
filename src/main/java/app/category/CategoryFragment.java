/*
 * Shows a category spinner above a list of items, with buttons that open the saved and search
 * screens. When the view is created, the fragment reads the "infos" node through
 * VersionCheckListener. That listener picks the node holding the categories and attaches
 * dataListener to it. The snapshot is then parsed off the main thread by CategoryLoadTask, which
 * binds the spinner. Each spinner selection lets CategorySelectListener refill the adapter. The
 * public fields are the state these helper classes read and write.
 */
package app.category;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.CategoryBinding;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.quatelio.comiccolor.R;
import com.quatelio.comiccolor.SavedActivity;
import com.quatelio.comiccolor.SearchActivity;
import com.quatelio.comiccolor.model.CommonModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment implements View.OnClickListener {
    public String tag = CategoryFragment.class.getSimpleName();
    public CategoryBinding binding;
    /**
     * Static, so every instance shares it and it outlives the view; CategoryLoadTask replaces it
     * on each load and returns it to the spinner.
     */
    public static List<CommonModel> categories;
    public ItemAdapter adapter;
    public DatabaseReference dataReference;
    /**
     * Set on the first data callback and cleared when the view is created again. Later updates
     * from the node are therefore ignored for the life of the view.
     */
    public boolean isDataLoaded;
    /**
     * VersionCheckListener attaches this to the node it picks, not onViewCreated, so it only
     * starts receiving once "infos" has been read.
     */
    public ValueEventListener dataListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (isDataLoaded) {
                Log.d(tag, "isComplete --> dont update");
            } else {
                isDataLoaded = true;
                Log.d(tag, "sortDataSnapshot");
                new CategoryLoadTask(CategoryFragment.this, dataSnapshot).execute();

            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // A cancelled read is only logged; the list stays empty and nothing retries.
            Log.w(tag, "loadPost:onCancelled", new DatabaseException("Firebase Database error: " + databaseError.getMessage()));
        }
    };
    /**
     * Set by CategoryLoadTask from the status field under infos. A non-empty value is shown in
     * tvStatus; a null or empty one hides it.
     */
    public String appStatus = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.category_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Setup runs only when getActivity() is non-null. Otherwise no listener is attached and nothing
        // loads.
        if (getActivity() != null) {
            binding.content.noDataView.setVisibility(View.GONE);
            binding.btnSaved.setOnClickListener(this);
            binding.btnSearch.setOnClickListener(this);
            ModelClickListener modelListener = new ModelClickListener(this);

            // The adapter starts with an empty list; rows arrive later through addItem in
            // CategorySelectListener.
            adapter = new ItemAdapter(getActivity(), new ArrayList<>(), modelListener, false);
            binding.content.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.content.recyclerView.setAdapter(adapter);
            if (adapter != null) {
                adapter.items = new ArrayList<>();
                adapter.notifyDataSetChanged();
            }
            // A rebuilt view starts empty, so its first data callback must load it again.
            isDataLoaded = false;
            // Reading "infos" first is what decides the category node, so the two reads always
            // happen in that order.
            dataReference = FirebaseDatabase.getInstance().getReference("infos");
            dataReference.addValueEventListener(new VersionCheckListener(this));
        }

    }

    @Override
    public void onClick(View view) {
        // The buttons are told apart by comparing the clicked view against the bound views.
        if (view == binding.btnSaved) {
            Intent intent = new Intent(getActivity(), SavedActivity.class);
            startActivity(intent);
        } else if (view == binding.btnSearch) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
