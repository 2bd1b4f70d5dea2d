/*
 * Wraps an already inflated root of the gift send-and-effect layout, because bind is the only way
 * in. The root must carry this layout's tag or bind throws. The constructor takes the effect
 * layout, image and text and the SendGiftsView from a five-slot array built by mapBindings, and it
 * ends dirty. mDirtyFlags is guarded by the instance lock in invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.view.SendGiftsView;

import me.daltavia.R;

/**
 * Binding for layout daltavia_view_gift_send_and_effect (the gift panel and the gift effect of
 * GiftSendAndEffectView). It declares no variables, so it only holds typed references to the
 * views.
 */
public class DaltaviaViewGiftSendAndEffectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 1 to 4, with 0 left for the root. For example, R.id.sendGiftsView maps to
     * 4, so sendGiftsView is read from bindings[4].
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.effectLayout, 1);
        sViewsWithIds.put(R.id.effectImage, 2);
        sViewsWithIds.put(R.id.effectText, 3);
        sViewsWithIds.put(R.id.sendGiftsView, 4);
    }

    public final ImageView effectImage;
    public final LinearLayout effectLayout;
    public final TextView effectText;
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1;
    public final SendGiftsView sendGiftsView;

    public DaltaviaViewGiftSendAndEffectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.effectImage = (ImageView) bindings[2];
        this.effectLayout = (LinearLayout) bindings[1];
        this.effectText = (TextView) bindings[3];
        // Here the root is a FrameLayout, so the layout's root element has to be a FrameLayout or
        // this cast fails.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sendGiftsView = (SendGiftsView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public static DaltaviaViewGiftSendAndEffectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewGiftSendAndEffectBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag, or another layout's tag, skips construction and throws with that tag in the
        // message.
        if ("layout/daltavia_view_gift_send_and_effect_0".equals(view.getTag())) {
            return new DaltaviaViewGiftSendAndEffectBinding(bindingComponent, view);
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
            // Returns true from construction until executeBindings clears the flag to 0.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag, since nothing is bound from variables.
            this.mDirtyFlags = 0;
        }
    }
}
