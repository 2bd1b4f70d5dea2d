/*
 * Gives typed access to the four id views of the daltavia_fragments_moment layout: a refresh
 * container, its RecyclerView, an image button and a Loading view. Inflating with a parent goes
 * through DataBindingUtil, while the parentless inflate hands its root to bind. bind constructs
 * the binding only when the root carries this layout's tag. The constructor reads the views from a
 * five-slot array that mapBindings fills and then marks itself dirty. invalidateAll,
 * hasPendingBindings and executeBindings coordinate through mDirtyFlags under the instance lock.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.daltavia.view.Loading;

import me.daltavia.R;

/**
 * Binding for layout daltavia_fragments_moment. It declares no variables, so it only holds typed
 * references to the views.
 */
public class DaltaviaFragmentsMomentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id's value is the array slot the constructor casts. For example, R.id.imgCreatTeam maps
     * to 3 and is read from bindings[3], and four ids plus the root give the size 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.xrefreshView, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.imgCreatTeam, 3);
        sViewsWithIds.put(R.id.loading, 4);
    }

    public final ImageView imgCreatTeam;
    public final Loading loading;
    /**
     * Non-zero means pending. It is -1 at first, invalidateAll sets it to 1, and executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;
    public final RecyclerView recyclerView;
    public final XRefreshView xrefreshView;

    public DaltaviaFragmentsMomentBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 registers no observable fields, so onFieldChange is never given anything to
        // handle.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imgCreatTeam = (ImageView) bindings[3];
        this.loading = (Loading) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.xrefreshView = (XRefreshView) bindings[1];
        setRootTag(root);
        // Comes after all field assignments and the root tag, so the binding starts out pending.
        invalidateAll();
    }

    public static DaltaviaFragmentsMomentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentsMomentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DaltaviaFragmentsMomentBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_fragments_moment, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaFragmentsMomentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentsMomentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Uses a null parent and attachToRoot false, so the caller still has to attach the
        // returned root.
        return bind(inflater.inflate(R.layout.daltavia_fragments_moment, null, false), bindingComponent);
    }

    public static DaltaviaFragmentsMomentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentsMomentBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this layout's tag exactly. Otherwise the RuntimeException reports
        // what the tag was, including null.
        if ("layout/daltavia_fragments_moment_0".equals(view.getTag())) {
            return new DaltaviaFragmentsMomentBinding(bindingComponent, view);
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
            // Clears the flag under the lock, which is the whole rebind for a binding without
            // variables.
            this.mDirtyFlags = 0;
        }
    }
}
