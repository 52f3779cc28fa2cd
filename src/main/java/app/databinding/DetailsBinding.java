/*
 * Binds the details screen's container layout; no view in it is looked up here.
 */
package app.databinding;

import android.view.View;

/**
 * Binding of details_activity.xml: the fragment container.
 */
public class DetailsBinding extends LayoutBinding {
    public DetailsBinding(View root) {
        super(root);
    }
}
