/*
 * Gives typed access to the views of the video player layout: the root plus the eight views in
 * sViewsWithIds. A binding comes either from the inflate overloads, which inflate the layout and
 * reach the constructor through DataBindingUtil or bind, or from bind on a view that is already
 * inflated. The constructor fills every view field once from mapBindings. After that the
 * dirty-flag methods only track whether a rebind is pending, and executeBindings just clears that
 * state.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.Loading;
import com.daltavia.view.TextureVideoView;

import me.daltavia.R;

/**
 * Binding for layout daltavia_view_video_player. It declares no variables, so it only holds typed
 * references to the views.
 */
public class DaltaviaViewVideoPlayerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is reserved for the
     * root, so the ids use slots 1 to 8 and the constructor must ask for 9 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(R.id.thumbnailLayout, 2);
        sViewsWithIds.put(R.id.bg, 3);
        sViewsWithIds.put(R.id.iconPlay, 4);
        sViewsWithIds.put(R.id.loadLayout, 5);
        sViewsWithIds.put(R.id.loading, 6);
        sViewsWithIds.put(R.id.loadText, 7);
        sViewsWithIds.put(R.id.cornerText, 8);
    }

    public final ImageView bg;
    public final TextView cornerText;
    public final ImageView iconPlay;
    public final LinearLayout loadLayout;
    public final TextView loadText;
    public final Loading loading;
    private final RelativeLayout mboundView0;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before the
     * constructor's call to invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;
    public final RelativeLayout thumbnailLayout;
    public final TextureVideoView videoView;

    public DaltaviaViewVideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable local fields; this layout observes none, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.bg = (ImageView) bindings[3];
        this.cornerText = (TextView) bindings[8];
        this.iconPlay = (ImageView) bindings[4];
        this.loadLayout = (LinearLayout) bindings[5];
        this.loadText = (TextView) bindings[7];
        this.loading = (Loading) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag from the root once mapBindings has read it; setRootTag then
        // records this binding on the root.
        this.mboundView0.setTag(null);
        this.thumbnailLayout = (RelativeLayout) bindings[2];
        this.videoView = (TextureVideoView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static DaltaviaViewVideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DaltaviaViewVideoPlayerBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_view_video_player, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewVideoPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoPlayerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so bind must find this layout's tag on the returned root or it
        // throws.
        return bind(inflater.inflate(R.layout.daltavia_view_video_player, null, false), bindingComponent);
    }

    public static DaltaviaViewVideoPlayerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoPlayerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Data binding puts this marker tag on the layout's root; any other tag, or none, means
        // the view is not this layout, and a RuntimeException is thrown.
        if ("layout/daltavia_view_video_player_0".equals(view.getTag())) {
            return new DaltaviaViewVideoPlayerBinding(bindingComponent, view);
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
     * No variables are declared, so every id is refused with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Reads and clears the flags under the lock; with no variables there is nothing to
            // push to the views afterwards.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
