/*
 * Binds the team conversation layout: ten id views plus a nested DaltaviaViewTopTeamVideoBinding
 * for the included top video layout. mapBindings builds the nested binding itself and returns it
 * in slot 1, and the id views fill slots 2 to 11. invalidateAll, hasPendingBindings and
 * executeBindings each handle their own mDirtyFlags first and then forward to layoutTopTeamVideo,
 * so callers only drive the outer binding. A change signalled by the nested binding comes through
 * onFieldChange and marks this binding dirty. The inflate and bind entry points follow the same
 * tag-checked path to the constructor.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.AudioRecordButton;
import com.daltavia.view.GiftSendAndEffectView;
import com.daltavia.view.Loading;
import com.daltavia.view.MsgInputView;
import com.daltavia.view.TitleBarView;
import com.daltavia.view.TopGuardFloatView;

import me.daltavia.R;

/**
 * Binding for layout activity_team_conversation. The include with id layout_top_team_video is
 * bound to its own DaltaviaViewTopTeamVideoBinding, kept in layoutTopTeamVideo.
 */
public class ActivityTeamConversationBinding extends ViewDataBinding {
    /**
     * 12 slots: the root (0), the included layout (1) and the views with ids (2 to 11).
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    /**
     * Slots start at 2 because slot 0 is the root and slot 1 is taken by the include. For example,
     * R.id.loading maps to 11, the last of the 12 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The include is a direct child of the root (slot 0) and takes slot 1.
        sIncludes.setIncludes(0, new String[]{"daltavia_view_top_team_video"}, new int[]{1}, new int[]{R.layout.daltavia_view_top_team_video});
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.msgInputView, 3);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.newMsgText, 6);
        sViewsWithIds.put(R.id.image_start_video, 7);
        sViewsWithIds.put(R.id.audioRecordButton, 8);
        sViewsWithIds.put(R.id.topGuardFloatView, 9);
        sViewsWithIds.put(R.id.giftSendAndEffectView, 10);
        sViewsWithIds.put(R.id.loading, 11);
    }

    public final AudioRecordButton audioRecordButton;
    public final GiftSendAndEffectView giftSendAndEffectView;
    public final ImageView imageStartVideo;
    /**
     * Created by mapBindings rather than found as a plain view, so it carries its own dirty state
     * and pending-binding check.
     */
    public final DaltaviaViewTopTeamVideoBinding layoutTopTeamVideo;
    public final Loading loading;
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;
    public final MsgInputView msgInputView;
    public final TextView newMsgText;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TitleBarView titleBar;
    public final TopGuardFloatView topGuardFloatView;

    public ActivityTeamConversationBinding(DataBindingComponent bindingComponent, View root) {
        // One local field is declared, and it is the one onFieldChange answers for as index 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.audioRecordButton = (AudioRecordButton) bindings[8];
        this.giftSendAndEffectView = (GiftSendAndEffectView) bindings[10];
        this.imageStartVideo = (ImageView) bindings[7];
        // The slot holds a binding object, not a View, so the cast is to the nested binding class.
        this.layoutTopTeamVideo = (DaltaviaViewTopTeamVideoBinding) bindings[1];
        this.loading = (Loading) bindings[11];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgInputView = (MsgInputView) bindings[3];
        this.newMsgText = (TextView) bindings[6];
        this.recyclerView = (RecyclerView) bindings[5];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[4];
        this.titleBar = (TitleBarView) bindings[2];
        this.topGuardFloatView = (TopGuardFloatView) bindings[9];
        setRootTag(root);
        // Must stay after the assignment of layoutTopTeamVideo, because invalidateAll calls into
        // that field and would throw NullPointerException if it were still null.
        invalidateAll();
    }

    public static ActivityTeamConversationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTeamConversationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityTeamConversationBinding) DataBindingUtil.inflate(inflater, R.layout.activity_team_conversation, root, attachToRoot, bindingComponent);
    }

    public static ActivityTeamConversationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTeamConversationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_team_conversation, null, false), bindingComponent);
    }

    public static ActivityTeamConversationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTeamConversationBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_team_conversation_0".equals(view.getTag())) {
            return new ActivityTeamConversationBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Uses the bit worth 2, separate from the bit worth 1 that onFieldChange sets. Any
            // non-zero value still reads as pending.
            this.mDirtyFlags = 2;
        }
        // Also dirties the nested binding, so one call on the outer binding invalidates both
        // layouts.
        this.layoutTopTeamVideo.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released. This binding reports pending work when either its
        // own flags or the nested binding's flags are non-zero.
        if (this.layoutTopTeamVideo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included layoutTopTeamVideo.
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        // Only fieldId 0 from the include sets this bit and returns true; every
                        // other fieldId, and any other local field, gives false with the flags
                        // unchanged.
                        this.mDirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs outside this binding's lock, after the flags are cleared, so the nested layout is
        // brought up to date in the same pass.
        this.layoutTopTeamVideo.executePendingBindings();
    }
}
