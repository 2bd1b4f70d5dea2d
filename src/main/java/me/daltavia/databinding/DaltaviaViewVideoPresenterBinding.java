/*
 * Gives typed access to the views of the video presenter layout and to the binding of the
 * presenter info layout included inside micLayout. The constructor gathers them once from a
 * 29-slot array: slot 0 is the root, slot 1 is micLayout, slot 2 is the included binding, and
 * slots 3 to 28 are the views in sViewsWithIds. The layout has no variables of its own. Its only
 * bound state is the included binding, observed as local field 0. Invalidating, checking for
 * pending work and executing bindings are each passed on to that included binding, so both layouts
 * are refreshed together.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.AgoraNetView;
import com.daltavia.view.LaughterView;
import com.daltavia.view.LiveSOSView;
import com.daltavia.view.PromptSendGiftButton;
import com.daltavia.view.SingleGiftButton;
import com.daltavia.view.TextLoadingView;
import com.daltavia.view.VideoLiveQueuingListView;
import com.daltavia.view.VideoPlayerView;

import me.daltavia.R;

public class DaltaviaViewVideoPresenterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(29);
    /**
     * Ids for the views reached by id; slots 1 and 2 are missing because micLayout is found by its
     * tag and slot 2 is filled from sIncludes.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Inside slot 1 (micLayout), the include of daltavia_view_presenter_info takes slot 2, which
        // becomes matchmakerInfo. Changing this index requires changing the cast in the
        // constructor.
        sIncludes.setIncludes(1, new String[]{"daltavia_view_presenter_info"}, new int[]{2}, new int[]{R.layout.daltavia_view_presenter_info});
        sViewsWithIds.put(R.id.liveVideoTitle, 3);
        sViewsWithIds.put(R.id.backImage, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.layout_active, 6);
        sViewsWithIds.put(R.id.topGridView, 7);
        sViewsWithIds.put(R.id.text_more, 8);
        sViewsWithIds.put(R.id.videoLiveQueuingListView, 9);
        sViewsWithIds.put(R.id.joinTeamButton, 10);
        sViewsWithIds.put(R.id.sosView, 11);
        sViewsWithIds.put(R.id.laughterView, 12);
        sViewsWithIds.put(R.id.promtSendGiftButton, 13);
        sViewsWithIds.put(R.id.moreButton, 14);
        sViewsWithIds.put(R.id.matchmakerLayout, 15);
        sViewsWithIds.put(R.id.videoPlayerView, 16);
        sViewsWithIds.put(R.id.videoLayout, 17);
        sViewsWithIds.put(R.id.avatarImg, 18);
        sViewsWithIds.put(R.id.micImg, 19);
        sViewsWithIds.put(R.id.matchmakerNickname, 20);
        sViewsWithIds.put(R.id.textState, 21);
        sViewsWithIds.put(R.id.textLoadingView, 22);
        sViewsWithIds.put(R.id.singleRoseBtn, 23);
        sViewsWithIds.put(R.id.sendGiftBtn, 24);
        sViewsWithIds.put(R.id.memberAmountLayout, 25);
        sViewsWithIds.put(R.id.liveMemberLeftText, 26);
        sViewsWithIds.put(R.id.txtNetwork, 27);
        sViewsWithIds.put(R.id.liveMemberText, 28);
    }

    public final ImageView avatarImg;
    public final ImageView backImage;
    public final Button joinTeamButton;
    public final LaughterView laughterView;
    public final LinearLayout layoutActive;
    public final TextView liveMemberLeftText;
    public final TextView liveMemberText;
    public final RelativeLayout liveVideoTitle;
    public final DaltaviaViewPresenterInfoBinding matchmakerInfo;
    public final CardView matchmakerLayout;
    public final TextView matchmakerNickname;
    private final RelativeLayout mboundView0;
    /**
     * Bit value 1 marks a change reported by matchmakerInfo, and bit value 2 marks a full
     * invalidation. The starting -1 sets every bit, so the new binding is pending before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    public final RelativeLayout memberAmountLayout;
    public final ImageView micImg;
    public final RelativeLayout micLayout;
    public final TextView moreButton;
    public final PromptSendGiftButton promtSendGiftButton;
    public final ImageView sendGiftBtn;
    public final SingleGiftButton singleRoseBtn;
    public final LiveSOSView sosView;
    public final TextLoadingView textLoadingView;
    public final TextView textMore;
    public final TextView textState;
    public final TextView title;
    public final GridView topGridView;
    public final AgoraNetView txtNetwork;
    public final LinearLayout videoLayout;
    public final VideoLiveQueuingListView videoLiveQueuingListView;
    public final VideoPlayerView videoPlayerView;

    public DaltaviaViewVideoPresenterBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 declares one observable local field; onFieldChange treats local field 0 as
        // matchmakerInfo.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.avatarImg = (ImageView) bindings[18];
        this.backImage = (ImageView) bindings[4];
        this.joinTeamButton = (Button) bindings[10];
        this.laughterView = (LaughterView) bindings[12];
        this.layoutActive = (LinearLayout) bindings[6];
        this.liveMemberLeftText = (TextView) bindings[26];
        this.liveMemberText = (TextView) bindings[28];
        this.liveVideoTitle = (RelativeLayout) bindings[3];
        // Slot 2 holds a ViewDataBinding rather than a View, because sIncludes registers it as the
        // include of daltavia_view_presenter_info.
        this.matchmakerInfo = (DaltaviaViewPresenterInfoBinding) bindings[2];
        this.matchmakerLayout = (CardView) bindings[15];
        this.matchmakerNickname = (TextView) bindings[20];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memberAmountLayout = (RelativeLayout) bindings[25];
        this.micImg = (ImageView) bindings[19];
        this.micLayout = (RelativeLayout) bindings[1];
        // micLayout is reached through its layout tag rather than an id because it holds the
        // include; that tag is cleared once mapped, as for the root.
        this.micLayout.setTag(null);
        this.moreButton = (TextView) bindings[14];
        this.promtSendGiftButton = (PromptSendGiftButton) bindings[13];
        this.sendGiftBtn = (ImageView) bindings[24];
        this.singleRoseBtn = (SingleGiftButton) bindings[23];
        this.sosView = (LiveSOSView) bindings[11];
        this.textLoadingView = (TextLoadingView) bindings[22];
        this.textMore = (TextView) bindings[8];
        this.textState = (TextView) bindings[21];
        this.title = (TextView) bindings[5];
        this.topGridView = (GridView) bindings[7];
        this.txtNetwork = (AgoraNetView) bindings[27];
        this.videoLayout = (LinearLayout) bindings[17];
        this.videoLiveQueuingListView = (VideoLiveQueuingListView) bindings[9];
        this.videoPlayerView = (VideoPlayerView) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    public static DaltaviaViewVideoPresenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoPresenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DaltaviaViewVideoPresenterBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_view_video_presenter, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewVideoPresenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoPresenterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so bind must find this layout's tag on the returned root or it
        // throws.
        return bind(inflater.inflate(R.layout.daltavia_view_video_presenter, null, false), bindingComponent);
    }

    public static DaltaviaViewVideoPresenterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoPresenterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; a view from another layout, or one
        // with no tag, leads to a RuntimeException naming the tag found.
        if ("layout/daltavia_view_video_presenter_0".equals(view.getTag())) {
            return new DaltaviaViewVideoPresenterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-invalidation bit; the included binding is then invalidated too,
            // so the next pass refreshes it as well.
            this.mDirtyFlags = 2;
        }
        this.matchmakerInfo.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released: the include keeps its own flags, so the parent
        // counts as pending if either binding has work.
        if (this.matchmakerInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; any other id is not observed here and returns
        // false, which asks for no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeMatchmakerIn((DaltaviaViewPresenterInfoBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMatchmakerIn(DaltaviaViewPresenterInfoBinding matchmakerIn, int fieldId) {
        // Field id 0 is the catch-all change notification. It sets bit value 1 and returns true,
        // so a rebind is requested. For example, flags of 0 become 1, hasPendingBindings turns
        // true, and the next executeBindings resets them to 0 and flushes the include. Other field
        // ids return false and leave the flags alone.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock before any work starts, so a change reported
            // during the pass sets them again and is not lost.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // This layout sets no values itself; it only flushes the included binding, so that
        // binding's pending values reach its views in the same pass.
        this.matchmakerInfo.executePendingBindings();
    }
}
