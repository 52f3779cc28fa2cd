/*
 * Base of every binding here. The constructor hands the root to ViewDataBinding with no component
 * and tags the root with this binding. Every variable and observable hook does nothing, since the
 * layouts bind no variables.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Written by hand in place of the data-binding compiler's output: each binding finds its layout's
 * views; the layouts bind no variables.
 */
public abstract class LayoutBinding extends ViewDataBinding {
    protected LayoutBinding(View root) {
        super((DataBindingComponent) null, root, 0);
        // The root tag lets DataBindingUtil find this binding again from the view.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
