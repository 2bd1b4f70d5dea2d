/*
 * Binds the top team video layout, exposing the root RelativeLayout as layout, plus an image view
 * and two text views. Construction maps four slots in a single tree walk, clears the root's marker
 * tag and attaches the binding. The inflate and bind overloads reach the constructor either
 * through DataBindingUtil or through bind's tag check. The layout declares no variables, so the
 * dirty flags only record whether a rebind is pending.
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
 * Binding for layout daltavia_view_top_team_video, included in activity_team_conversation. The root
 * is the field layout (slot 0); the include's id layout_top_team_video replaces its own id.
 */
public class DaltaviaViewTopTeamVideoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 hold avatar, textTeamName and textNickname, and slot 0 holds the root, so the
     * constructor asks for 4 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.textTeamName, 2);
        sViewsWithIds.put(R.id.textNickname, 3);
    }

    public final ImageView avatar;
    public final RelativeLayout layout;
    private long mDirtyFlags = -1;
    public final TextView textNickname;
    public final TextView textTeamName;

    public DaltaviaViewTopTeamVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[1];
        this.layout = (RelativeLayout) bindings[0];
        // The root's marker tag has already served bind's check, so it is cleared before
        // setRootTag links this binding to the root.
        this.layout.setTag(null);
        this.textNickname = (TextView) bindings[3];
        this.textTeamName = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static DaltaviaViewTopTeamVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewTopTeamVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the class from the layout id and honours root and attachToRoot.
        return (DaltaviaViewTopTeamVideoBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_view_top_team_video, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewTopTeamVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewTopTeamVideoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root keeps no parent layout parameters. bind throws
        // RuntimeException if its tag is not the layout marker.
        return bind(inflater.inflate(R.layout.daltavia_view_top_team_video, null, false), bindingComponent);
    }

    public static DaltaviaViewTopTeamVideoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewTopTeamVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Comparing from the literal side makes a null tag fail the check rather than throw
        // NullPointerException.
        if ("layout/daltavia_view_top_team_video_0".equals(view.getTag())) {
            return new DaltaviaViewTopTeamVideoBinding(bindingComponent, view);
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
            // Returns true from construction until executeBindings runs, because the flags start
            // at -1 and invalidateAll sets them to 1.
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
