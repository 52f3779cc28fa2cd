/*
 * Binds CommonModel rows to a RecyclerView and picks a layout from each model's type. Ad types get
 * an ad container filled with a new ad view, ONLY_IMAGE gets an image layout, and all others get a
 * title row. A tap stores the row's position and the list size on the model, calls the listener,
 * and then open() starts a screen or dialog. When deletable, a long press shows a confirm dialog
 * carrying a StoryRepository around this adapter and the row's position.
 */
package app.category;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.category.storage.CachedStoryArgs;
import app.category.storage.StoryRepository;
import app.scrape.Utils;
import app.utils.callback.ModelListener;

import com.quatelio.comiccolor.DetailsActivity;
import com.quatelio.comiccolor.R;
import com.quatelio.comiccolor.VideoPlayerActivity;
import com.quatelio.comiccolor.model.CommonModel;

import java.util.List;

import story.details.StoryDetailsDialog;
import story.details.confirm.ConfirmDialogBuilder;

/**
 * Rows of every list, one row kind per model type. A tap hands the model to the listener and opens
 * a comic, story or video; with deletable set, a long press asks to delete the saved comic.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    public final Context context;
    /**
     * Not final: owners swap in a new list and call notifyDataSetChanged, and deletes remove from
     * it by index.
     */
    public List<CommonModel> items;
    public final ModelListener listener;
    public final boolean deletable;

    public ItemAdapter(Context context, List<CommonModel> items, ModelListener listener, boolean deletable) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.deletable = deletable;
    }

    public void addItem(CommonModel model) {
        items.add(model);
        // The new row is last, so its index is size minus one; the list must accept add().
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type is the view type; for example ONLY_IMAGE (5) reaches onCreateViewHolder
        // and selects item_image.
        return items.get(position).type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = R.layout.item_row;
        if (viewType == CommonModel.ADS || viewType == CommonModel.UNIFIED_NATIVE_AD_VIEW_TYPE) {
            layout = R.layout.item_ads;
        } else if (viewType == CommonModel.ONLY_IMAGE) {
            layout = R.layout.item_image;
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommonModel model = items.get(position);
        // Only the ad layout has adContainer. A recycled ad row drops its old ad view first, and
        // nothing else is bound.
        if (holder.adContainer != null) {
            holder.adContainer.removeAllViews();
            holder.adContainer.addView(Utils.createAdView(context));
            return;
        }
        if (holder.tvTitle != null) {
            // The image layout has no tvTitle; when name is null, the title field is shown
            // instead.
            holder.tvTitle.setText(model.name != null ? model.name : model.title);
        }
        // Visibility is reset because a recycled holder may have been hidden for an earlier row.
        // An icon resource beats a thumbnail, and with neither the image is gone.
        holder.iv.setVisibility(View.VISIBLE);
        if (model.icon != 0) {
            holder.iv.setImageResource(model.icon);
        } else if (!Utils.isBlank(model.thumbnail)) {
            Utils.loadImage(context, model.thumbnail, holder.iv, null);
        } else {
            holder.iv.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it stays right after rows are inserted or
            // removed above.
            model.position = holder.getAdapterPosition();
            model.itemCount = getItemCount();
            listener.onModelSelected(model);
            open(model);
        });
        if (deletable) {
            holder.itemView.setOnLongClickListener(v -> {
                // The position is taken at the moment of the press, and the repository wraps this
                // adapter so the deleted row can be dropped from it.
                new ConfirmDialogBuilder(context, "Delete", "Remove \"" + model.name + "\" from the saved list?", "Delete", "Cancel",
                        new CachedStoryArgs(new StoryRepository(context, this), model, holder.getAdapterPosition())).show();
                return true;
            });
        }
    }

    /**
     * A comic opens in DetailsActivity, told which screen opened it; a story in its dialog; a
     * video in the player. Other rows are left to the listener.
     */
    public void open(CommonModel model) {
        if (model.type == CommonModel.CATEGORY || model.type == CommonModel.VIDEO) {
            // Set before the model is put in the intent, so the new screen receives it, e.g.
            // "MainActivity" when opened from the main screen.
            model.className = context.getClass().getSimpleName();
            Intent intent = new Intent(context, model.type == CommonModel.CATEGORY ? DetailsActivity.class : VideoPlayerActivity.class);
            intent.putExtra(CommonModel.KEY, model);
            context.startActivity(intent);
        } else if (model.type == CommonModel.STORY) {
            new StoryDetailsDialog(context, model).show();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iv;
        public final TextView tvTitle;
        public final LinearLayout adContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            adContainer = itemView.findViewById(R.id.adContainer);
        }
    }
}
