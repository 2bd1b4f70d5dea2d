/*
 * Gives typed access to the views of the daltavia_fragment_live_love layout: a refresh container,
 * a RecyclerView, an empty-data layout with a refresh button, and a Loading view. Callers either
 * inflate it, through DataBindingUtil when they pass a parent and through bind otherwise, or bind
 * an existing root. bind rejects any root whose tag is not this layout's. The constructor maps the
 * tree into six slots, casts each slot into a field, and finishes dirty. The dirty flag exists
 * only to report and clear pending work, since no variable feeds it.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.daltavia.view.Loading;

import me.daltavia.R;

/**
 * Binding for layout daltavia_fragment_live_love. It declares no variables, so it only holds typed
 * references to the views.
 */
public class DaltaviaFragmentLiveLoveBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers are indexes into the mapBindings array. For example, R.id.btn_refresh maps to 4
     * and becomes btnRefresh from bindings[4], and five ids plus the root make the size 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.xrefreshView, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.emptyDataLayout, 3);
        sViewsWithIds.put(R.id.btn_refresh, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }

    /**
     * Typed as a plain View, so any view class at btn_refresh passes the cast, and only View
     * methods are available without a further cast.
     */
    public final View btnRefresh;
    public final LinearLayout emptyDataLayout;
    /**
     * Starts with all bits set, is 1 after invalidateAll, and is 0 after executeBindings.
     * hasPendingBindings only tests for non-zero.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;
    public final Loading progressBar;
    public final RecyclerView recyclerView;
    public final XRefreshView xrefreshView;

    public DaltaviaFragmentLiveLoveBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnRefresh = (View) bindings[4];
        this.emptyDataLayout = (LinearLayout) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the layout tag from the root once mapping is done, and setRootTag then stores this
        // binding on it.
        this.mboundView0.setTag(null);
        this.progressBar = (Loading) bindings[5];
        this.recyclerView = (RecyclerView) bindings[2];
        this.xrefreshView = (XRefreshView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static DaltaviaFragmentLiveLoveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentLiveLoveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DaltaviaFragmentLiveLoveBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_live_love, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaFragmentLiveLoveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentLiveLoveBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root comes back detached, and its tag must still pass
        // the check in bind.
        return bind(inflater.inflate(R.layout.daltavia_fragment_live_love, null, false), bindingComponent);
    }

    public static DaltaviaFragmentLiveLoveBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentLiveLoveBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null tag falls through to the RuntimeException, whose message shows the
        // tag that was found.
        if ("layout/daltavia_fragment_live_love_0".equals(view.getTag())) {
            return new DaltaviaFragmentLiveLoveBinding(bindingComponent, view);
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
            // Only resets the flag under the lock, because no layout variable needs applying.
            this.mDirtyFlags = 0;
        }
    }
}
