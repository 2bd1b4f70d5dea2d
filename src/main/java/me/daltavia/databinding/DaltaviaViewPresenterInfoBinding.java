/*
 * Binds the presenter info layout, whose only mapped view is its root LinearLayout, so the binding
 * has no public view fields. All four inflate overloads and bind end in the constructor. The forms
 * that take a parent go through DataBindingUtil, while the parentless ones inflate directly and
 * then pass the tag check in bind. Because the layout has no variables, the dirty flags only
 * record whether a rebind was requested.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import me.daltavia.R;

/**
 * Binding for layout daltavia_view_presenter_info, included by daltavia_view_video_presenter. It
 * declares no variables and no views with ids.
 */
public class DaltaviaViewPresenterInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    public DaltaviaViewPresenterInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With no ids registered, a size of 1 yields just the root in slot 0.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static DaltaviaViewPresenterInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewPresenterInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil finds the binding class for this layout id and honours root and
        // attachToRoot. The cast holds only while the layout's marker maps to this class.
        return (DaltaviaViewPresenterInfoBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_view_presenter_info, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewPresenterInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewPresenterInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent means no parent layout parameters are applied to the root.
        // bind then throws RuntimeException if the root's tag is not the layout marker.
        return bind(inflater.inflate(R.layout.daltavia_view_presenter_info, null, false), bindingComponent);
    }

    public static DaltaviaViewPresenterInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewPresenterInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Comparing from the literal side makes a null tag fail the check rather than throw
        // NullPointerException.
        if ("layout/daltavia_view_presenter_info_0".equals(view.getTag())) {
            return new DaltaviaViewPresenterInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings resets the flags, because they
            // start at -1 and invalidateAll sets them to 1.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * There are no layout variables, so every id is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
