/*
 * Binds the main screen's container; inflate() is the way in, since DataBinderMapperImpl has no
 * entry for this layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.quatelio.comiccolor.R;

/**
 * Binding of main.xml: the main screen's fragment container.
 */
public class MainBinding extends LayoutBinding {
    public MainBinding(View root) {
        super(root);
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        return new MainBinding(inflater.inflate(R.layout.main, null, false));
    }
}
