/*
 * Binds the information layout, whose only view found by id is a RecyclerView.
 */
package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatelio.comiccolor.R;

/**
 * Binding of infos_fragment.xml.
 */
public class InfosFragmentBinding extends LayoutBinding {
    public final RecyclerView recyclerView;

    public InfosFragmentBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
