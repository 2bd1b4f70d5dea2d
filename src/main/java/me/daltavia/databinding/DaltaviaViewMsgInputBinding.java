/*
 * Wraps the inflated message input bar so callers get typed references to its nine id-bearing
 * views without calling findViewById. bind checks the root's layout marker tag and then runs the
 * constructor, which walks the view tree once through mapBindings and casts each slot to its
 * field. The layout has no variables or expressions, so the dirty-flag cycle (set by
 * invalidateAll, cleared by executeBindings) only tracks whether a rebind was requested.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binding for layout daltavia_view_msg_input (the input bar of MsgInputView). It declares no
 * variables, so it only holds typed references to the views.
 */
public class DaltaviaViewMsgInputBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is reserved for
     * the root, so the ids take slots 1 to 9, and the size 10 passed in the constructor must stay
     * one above the highest slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.inputBtnAudioOption, 1);
        sViewsWithIds.put(R.id.inputEditText, 2);
        sViewsWithIds.put(R.id.btn_gift, 3);
        sViewsWithIds.put(R.id.inputBtnMoreOption, 4);
        sViewsWithIds.put(R.id.inputBtnSend, 5);
        sViewsWithIds.put(R.id.inputOptionsArea, 6);
        sViewsWithIds.put(R.id.inputBtnImageOption, 7);
        sViewsWithIds.put(R.id.inputBtnLocationOption, 8);
        sViewsWithIds.put(R.id.videoInviteLayout, 9);
    }

    public final ImageView btnGift;
    public final ImageView inputBtnAudioOption;
    public final TextView inputBtnImageOption;
    public final TextView inputBtnLocationOption;
    public final ImageView inputBtnMoreOption;
    public final Button inputBtnSend;
    public final EditText inputEditText;
    public final RelativeLayout inputOptionsArea;
    private final LinearLayout mboundView0;
    /**
     * Starts at -1, with every bit set, so the binding already reports pending work. invalidateAll
     * narrows it to 1 and executeBindings clears it to 0, always under the lock on this.
     */
    private long mDirtyFlags = -1;
    public final LinearLayout videoInviteLayout;

    public DaltaviaViewMsgInputBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example, slot 2 comes back as the view with id inputEditText. If a view type in the
        // layout differs from its cast below, construction fails here with ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnGift = (ImageView) bindings[3];
        this.inputBtnAudioOption = (ImageView) bindings[1];
        this.inputBtnImageOption = (TextView) bindings[7];
        this.inputBtnLocationOption = (TextView) bindings[8];
        this.inputBtnMoreOption = (ImageView) bindings[4];
        this.inputBtnSend = (Button) bindings[5];
        this.inputEditText = (EditText) bindings[2];
        this.inputOptionsArea = (RelativeLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // bind has already read the root's marker tag, so the tag is cleared before setRootTag
        // attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.videoInviteLayout = (LinearLayout) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    public static DaltaviaViewMsgInputBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewMsgInputBinding bind(View view, DataBindingComponent bindingComponent) {
        // Comparing from the literal side means a view with a null tag falls through to the
        // exception below rather than throwing NullPointerException.
        if ("layout/daltavia_view_msg_input_0".equals(view.getTag())) {
            return new DaltaviaViewMsgInputBinding(bindingComponent, view);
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
        // There are no expressions to apply, so only the flags are reset. hasPendingBindings then
        // returns false until the next invalidateAll.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
