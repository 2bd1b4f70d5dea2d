/*
 * Gives typed access to the views of the activity_creat_moments layout through one
 * ViewDataBinding. The inflate overloads that take a parent go through DataBindingUtil.inflate.
 * The parentless ones inflate the layout and pass its root to bind, which checks the root's layout
 * tag before it constructs the binding. The constructor has mapBindings walk the view tree once
 * into an array indexed by slot, then copies each slot into a final field. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the instance lock, and with no
 * variables a rebind only clears it.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daltavia.view.Loading;
import com.daltavia.view.TitleBarView;

import me.daltavia.R;

/**
 * Binding for layout activity_creat_moments. It declares no variables, so it only holds typed
 * references to the views.
 */
public class ActivityCreatMomentsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * five ids plus the root give the size 6 used in the constructor. For example, R.id.gridView
     * maps to 4, so gridView is read from bindings[4].
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.layoutEdit, 2);
        sViewsWithIds.put(R.id.editContent, 3);
        sViewsWithIds.put(R.id.gridView, 4);
        sViewsWithIds.put(R.id.loading, 5);
    }

    public final EditText editContent;
    public final GridView gridView;
    public final LinearLayout layoutEdit;
    public final Loading loading;
    /**
     * Starts at -1, with every bit set, so the binding counts as dirty from the start.
     * invalidateAll sets it to 1 and executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;
    public final TitleBarView titleBar;

    public ActivityCreatMomentsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.editContent = (EditText) bindings[3];
        this.gridView = (GridView) bindings[4];
        this.layoutEdit = (LinearLayout) bindings[2];
        this.loading = (Loading) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Runs after mapBindings, which has already read this root, and removes the layout tag
        // that bind checked.
        this.mboundView0.setTag(null);
        this.titleBar = (TitleBarView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityCreatMomentsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCreatMomentsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityCreatMomentsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_creat_moments, root, attachToRoot, bindingComponent);
    }

    public static ActivityCreatMomentsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCreatMomentsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_creat_moments, null, false), bindingComponent);
    }

    public static ActivityCreatMomentsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCreatMomentsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with a null tag fails this equals check. So does a root from another layout,
        // tagged for example layout/activity_cupid_0. Both cases reach the exception, with the tag
        // in its message.
        if ("layout/activity_creat_moments_0".equals(view.getTag())) {
            return new ActivityCreatMomentsBinding(bindingComponent, view);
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
            // Clearing under the lock is all a rebind does here, so hasPendingBindings turns false
            // afterwards.
            this.mDirtyFlags = 0;
        }
    }
}
