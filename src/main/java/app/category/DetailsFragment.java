/*
 * Shows one item's contents in a pull-to-refresh list: a category loads its episode list and a
 * chapter loads its images. The model is read from the hosting activity's intent in onCreate.
 * onViewCreated builds the adapter, wires the buttons and starts loadContent, and EpisodesCallback
 * or ImagesCallback append the results. Chapters open in a new DetailsActivity with request code
 * 10. That child sends its model back with isNext set through finishWithResult, and
 * onActivityResult then opens the neighbouring chapter. The Save button's text holds the saved
 * state and is kept in step with the saved-stories table.
 */
package app.category;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

import app.databinding.DetailsFragmentBinding;
import app.scrape.StoryDatabase;
import app.scrape.UrlLoader;
import app.scrape.Utils;

import com.quatelio.comiccolor.DetailsActivity;
import com.quatelio.comiccolor.MyApp;
import com.quatelio.comiccolor.R;
import com.quatelio.comiccolor.SavedActivity;
import com.quatelio.comiccolor.model.CommonModel;

import java.io.IOException;
import java.util.ArrayList;

public class DetailsFragment extends Fragment implements View.OnClickListener {

    public String tag = DetailsFragment.class.getSimpleName();
    public DetailsFragmentBinding binding;
    public ItemAdapter adapter;
    public CommonModel model;
    /**
     * The Save button's current text is its state. onViewCreated picks the starting label, and
     * onClick compares the text with saveLabel to decide between insert and delete.
     */
    public String saveLabel = "Save";
    public String unsaveLabel = "Unsave";

    /**
     * Static so both load callbacks can end the pull-to-refresh spinner through the fragment they
     * hold.
     */
    public static void stopRefreshing(DetailsFragment fragment) {
        fragment.binding.layoutList.swipeRefreshLayout.setRefreshing(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.details_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // model comes from onCreate. Without it, or once the fragment is detached, nothing is
        // wired and the view stays empty.
        if (getActivity() == null || model == null) return;

        String title = model.name;
        // A missing name falls back by type: a category gets a fixed label, any other non-chapter
        // type gets an empty string, and a chapter keeps null.
        if (title == null) {
            if (model.type == CommonModel.CATEGORY) {
                title = "Chương";
            } else if (model.type != CommonModel.CHAPTER) {
                title = "";
            }
        }
        binding.tvTitle.setText(title);

        // Only chapter rows react to taps, and each one opens in a fresh DetailsActivity through
        // openChapter.
        adapter = new ItemAdapter(getActivity(), new ArrayList<CommonModel>(), (item) -> {
            if (item.type == CommonModel.CHAPTER) {
                openChapter(item);
            }
        }, false);

        binding.layoutList.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.layoutList.recyclerView.setAdapter(adapter);
        binding.layoutList.swipeRefreshLayout.setEnabled(true);
        binding.layoutList.swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        loadContent();

        binding.edtChapter.setOnEditorActionListener(new SearchActionListener(this));

        binding.btnBack.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);
        binding.btnJump.setOnClickListener(this);
        // Saving and chapter search apply to categories only.
        binding.tvSave.setVisibility(model.type == CommonModel.CATEGORY ? View.VISIBLE : View.GONE);
        binding.layoutSearch.setVisibility(model.type == CommonModel.CATEGORY ? View.VISIBLE : View.GONE);

        if (model.type == CommonModel.CHAPTER) {
            binding.btnPrevious.setOnClickListener(this);
            binding.btnNext.setOnClickListener(this);
            binding.layoutNavigation.setVisibility(View.VISIBLE);
            // The parent sets position and itemCount before opening, so the buttons hide at the
            // ends. Position 0 of 10 hides Previous, and position 9 hides Next.
            binding.btnPrevious.setVisibility(model.position == 0 ? View.GONE : View.VISIBLE);
            binding.btnNext.setVisibility(model.position == model.itemCount - 1 ? View.GONE : View.VISIBLE);
        } else {
            binding.layoutNavigation.setVisibility(View.GONE);
        }

        // The story counts as saved when a saved row has the same non-blank URL. That row's id is
        // copied into model.id so the model points at the stored row.
        boolean found = false;
        StoryDatabase storyDatabase = null;
        try {
            storyDatabase = new StoryDatabase(getActivity(), "db.db", "db.db");
        } catch (IOException e) {
            e.printStackTrace();
        }
        ArrayList<CommonModel> savedStories = new ArrayList<>(storyDatabase.getSavedStories());
        for (CommonModel savedStory : savedStories) {
            if (!Utils.isBlank(savedStory.url) && savedStory.url.equals(model.url)) {
                found = true;
                model.id = savedStory.id;
                break;
            }
        }
        binding.tvSave.setText(found ? unsaveLabel : saveLabel);

        if (model.type == CommonModel.CATEGORY) {
            binding.adContainer.addView(Utils.createAdView(getActivity()));
        }
    }

    /**
     * The adapter is not cleared here; the callbacks append what they receive. Both types show the
     * progress bar and hide the error view first. A chapter also hides the Previous/Next bar,
     * which ImagesCallback shows again after success or failure.
     */
    public final void loadContent() {
        if (model == null) return;

        if (model.type == CommonModel.CATEGORY) {
            Log.d(tag, "getChapter");
            binding.layoutList.progressBar.setVisibility(View.VISIBLE);
            binding.layoutList.errorView.setVisibility(View.GONE);
            UrlLoader.load(getActivity(), model.url + "/episodes", 3, new EpisodesCallback(this));
        }

        if (model.type == CommonModel.CHAPTER) {
            Log.d(tag, "getImage");
            binding.layoutNavigation.setVisibility(View.GONE);
            binding.layoutList.progressBar.setVisibility(View.VISIBLE);
            binding.layoutList.errorView.setVisibility(View.GONE);
            UrlLoader.load(getActivity(), model.url, 4, new ImagesCallback(this));
        }
    }

    /**
     * The check accepts an optional minus sign and decimal part, and only the integer part is
     * used. The target position is chapter + chapter / 4 with integer division: input 12 scrolls
     * to position 15, and input 3 scrolls to position 3.
     */
    public final void jumpToChapter() {
        String chapterString = binding.edtChapter.getText().toString().trim();
        if (Utils.isBlank(chapterString) || !chapterString.matches("-?\\d+(\\.\\d+)?")) {
            Utils.showToast(getActivity(), "Please input chapter number");
            return;
        }
        Utils.hideKeyboard(getActivity(), binding.edtChapter);
        // The check above lets a decimal through; 12.5 jumps as chapter 12.
        chapterString = chapterString.split("\\.")[0];
        int chapter = Integer.parseInt(chapterString);
        binding.layoutList.recyclerView.smoothScrollToPosition(chapter + (chapter / 4));
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnBack) {
            getActivity().onBackPressed();
        } else if (v == binding.tvSave) {
            StoryDatabase storyDatabase = null;
            try {
                storyDatabase = new StoryDatabase(getActivity(), "db.db", "db.db");
            } catch (IOException e) {
                e.printStackTrace();
            }

            String text = saveLabel;
            // The button text picks the branch. Saving writes the model's name, URL, thumbnail,
            // type and description as a new row. The id read back afterwards goes into model.id,
            // or 0 when the cursor has no row.
            if (binding.tvSave.getText().toString().equals(saveLabel)) {
                SQLiteDatabase writableDatabase = storyDatabase.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(storyDatabase.columnName, model.name);
                values.put(storyDatabase.columnUrl, model.url);
                values.put(storyDatabase.columnThumbnail, model.thumbnail);
                values.put(storyDatabase.columnType, model.type);
                values.put(storyDatabase.columnDescription, model.description);
                writableDatabase.insert(storyDatabase.tableSavedStory, null, values);
                writableDatabase.close();

                // Read back the id of the row just inserted
                String query = "SELECT " + storyDatabase.columnId + " FROM " + storyDatabase.tableSavedStory
                        + " ORDER BY " + storyDatabase.columnId + " DESC LIMIT 1";
                Cursor cursor = storyDatabase.getWritableDatabase().rawQuery(query, null);
                model.id = cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
                cursor.close();
                storyDatabase.close();
                text = unsaveLabel;
            } else {
                storyDatabase.deleteStory(model);
            }
            // The label flips only after the database work, so it shows the state just written.
            binding.tvSave.setText(text);
            // After an unsave, when model.className equals SavedActivity.currentTag, the model
            // goes back to the caller with RESULT_OK and this screen closes.
            if (model.className.equals(SavedActivity.currentTag) && text.equals(saveLabel)) {
                Intent data = getActivity().getIntent();
                data.putExtra(CommonModel.KEY, model);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        } else if (v == binding.btnJump) {
            jumpToChapter();
        } else if (v == binding.btnPrevious) {
            finishWithResult(false);
        } else if (v == binding.btnNext) {
            finishWithResult(true);
        }
    }

    /**
     * Request code 10 is the one openChapter uses. The child returns its model with isNext set,
     * and the neighbouring row is picked from that: position 4 with isNext true opens row 5. The
     * new row gets its position and the adapter's count, so the next screen can hide Previous or
     * Next at the ends.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            CommonModel chapter = (CommonModel) data.getSerializableExtra(CommonModel.KEY);
            int position = chapter.position;
            if (chapter.isNext) {position++;}
            else {position--;}
            adapter.items.get(position).position = position;
            adapter.items.get(position).itemCount = adapter.getItemCount();
            openChapter(adapter.items.get(position));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onViewCreated, which needs model. The model is read from the hosting
        // activity's intent, not from fragment arguments.
        model = (CommonModel) getActivity().getIntent().getSerializableExtra(CommonModel.KEY);
    }

    /**
     * MyApp first gets a chance to show an interstitial. Then DetailsActivity starts for a result
     * with request code 10, the code onActivityResult checks.
     */
    public final void openChapter(CommonModel model) {
        if (getActivity() != null && getActivity().getApplicationContext() instanceof MyApp) {
            MyApp app = (MyApp) getActivity().getApplicationContext();
            app.maybeShowInterstitial();
        }
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        intent.putExtra(CommonModel.KEY, model);
        startActivityForResult(intent, 10);
    }

    /**
     * Called by the Previous and Next buttons on a chapter screen. It records the direction on the
     * model and returns the model to the opener in the activity's own intent with RESULT_OK, then
     * finishes.
     */
    public final void finishWithResult(boolean isNext) {
        model.isNext = isNext;
        Intent intent = getActivity().getIntent();
        intent.putExtra(CommonModel.KEY, model);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
