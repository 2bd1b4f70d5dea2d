/*
 * Binds the title bar layout, giving typed access to its root RelativeLayout titleLayout and six
 * child views. The constructor walks the view tree once through mapBindings and casts each slot to
 * its field. The inflate overloads either delegate to DataBindingUtil or inflate without a parent
 * and pass through bind's tag check. No variables are declared, so executeBindings only clears the
 * flags set by invalidateAll.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binding for layout daltavia_view_title_bar, inflated by TitleBarView. The root has the id
 * titleLayout, so it is a public field (slot 0).
 */
public class DaltaviaViewTitleBarBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 follow the put order below, and the root occupies slot 0. The size 7 in the
     * constructor must therefore stay one above the largest slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.leftImg, 1);
        sViewsWithIds.put(R.id.leftMainTitle, 2);
        sViewsWithIds.put(R.id.leftSubtitle, 3);
        sViewsWithIds.put(R.id.middleTitle, 4);
        sViewsWithIds.put(R.id.rightLayout, 5);
        sViewsWithIds.put(R.id.rightImg, 6);
    }

    public final ImageView leftImg;
    public final TextView leftMainTitle;
    public final TextView leftSubtitle;
    /**
     * The value -1 marks everything dirty until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;
    public final TextView middleTitle;
    public final ImageView rightImg;
    public final RelativeLayout rightLayout;
    public final RelativeLayout titleLayout;

    public DaltaviaViewTitleBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.leftImg = (ImageView) bindings[1];
        this.leftMainTitle = (TextView) bindings[2];
        this.leftSubtitle = (TextView) bindings[3];
        this.middleTitle = (TextView) bindings[4];
        // rightImg reads slot 6 and rightLayout reads slot 5, matching the map rather than the
        // field order. Swapping the two indexes would cast an ImageView to RelativeLayout and fail
        // with ClassCastException.
        this.rightImg = (ImageView) bindings[6];
        this.rightLayout = (RelativeLayout) bindings[5];
        this.titleLayout = (RelativeLayout) bindings[0];
        // titleLayout is the root, so the marker tag that bind checked is cleared before
        // setRootTag attaches this binding.
        this.titleLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static DaltaviaViewTitleBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewTitleBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout id and applies root and
        // attachToRoot. The cast holds only while that lookup maps to this class.
        return (DaltaviaViewTitleBarBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_view_title_bar, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewTitleBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewTitleBarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Without a parent, the inflated root gets no parent layout parameters. bind throws
        // RuntimeException if the root's tag doesn't match.
        return bind(inflater.inflate(R.layout.daltavia_view_title_bar, null, false), bindingComponent);
    }

    public static DaltaviaViewTitleBarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewTitleBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails this check instead of throwing, because equals is called on the
        // literal.
        if ("layout/daltavia_view_title_bar_0".equals(view.getTag())) {
            return new DaltaviaViewTitleBarBinding(bindingComponent, view);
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
            // Returns true from construction until executeBindings runs.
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
