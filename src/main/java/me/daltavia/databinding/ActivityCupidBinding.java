/*
 * Gives typed access to the nine id views of the activity_cupid layout, including a video player
 * and a Loading view stored as progressBar. Both kinds of entry end in the same constructor:
 * inflate with a parent goes through DataBindingUtil, while inflate without a parent and bind
 * check the root tag themselves. mapBindings fills a ten-slot array in one pass, and the
 * constructor casts each slot to its field type. A view of the wrong class at an id therefore
 * fails with ClassCastException during construction. The dirty flag is raised at construction and
 * cleared by executeBindings.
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
import com.daltavia.view.VideoPlayerView;

import me.daltavia.R;

/**
 * Binding for layout activity_cupid. It declares no variables, so it only holds typed references
 * to the views.
 */
public class ActivityCupidBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id's slot here must match the index the constructor casts. For example, R.id.txtNick
     * maps to 5 and is read from bindings[5]. Nine ids plus the root in slot 0 give the array size
     * of 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(R.id.bg, 2);
        sViewsWithIds.put(R.id.headerLayout, 3);
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.txtNick, 5);
        sViewsWithIds.put(R.id.txtInfo, 6);
        sViewsWithIds.put(R.id.layoutTags, 7);
        sViewsWithIds.put(R.id.btnVideoCall, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
    }

    public final ImageView avatar;
    public final ImageView bg;
    public final TextView btnVideoCall;
    public final LinearLayout headerLayout;
    public final LinearLayout layoutTags;
    /**
     * Non-zero means hasPendingBindings reports true. It begins at -1, invalidateAll lowers it to
     * 1, and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;
    public final Loading progressBar;
    public final TextView txtInfo;
    public final TextView txtNick;
    public final VideoPlayerView videoView;

    public ActivityCupidBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no local observable fields are registered, which fits onFieldChange
        // returning false for every input.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[4];
        this.bg = (ImageView) bindings[2];
        this.btnVideoCall = (TextView) bindings[8];
        this.headerLayout = (LinearLayout) bindings[3];
        this.layoutTags = (LinearLayout) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has consumed it, before setRootTag
        // attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.progressBar = (Loading) bindings[9];
        this.txtInfo = (TextView) bindings[6];
        this.txtNick = (TextView) bindings[5];
        this.videoView = (VideoPlayerView) bindings[1];
        setRootTag(root);
        // Placed last, after every field is set, so the new binding starts with pending bindings.
        invalidateAll();
    }

    public static ActivityCupidBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCupidBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityCupidBinding) DataBindingUtil.inflate(inflater, R.layout.activity_cupid, root, attachToRoot, bindingComponent);
    }

    public static ActivityCupidBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCupidBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The null parent and false attachToRoot leave the inflated root detached, and the caller
        // has to add it to a view group.
        return bind(inflater.inflate(R.layout.activity_cupid, null, false), bindingComponent);
    }

    public static ActivityCupidBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCupidBinding bind(View view, DataBindingComponent bindingComponent) {
        // Compares the tag exactly. Any other tag, or none at all, throws a RuntimeException that
        // names the tag it found.
        if ("layout/activity_cupid_0".equals(view.getTag())) {
            return new ActivityCupidBinding(bindingComponent, view);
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
            // Resets the flag inside the lock. There are no variables, so nothing else is applied.
            this.mDirtyFlags = 0;
        }
    }
}
