/*
 * Concrete binding for fragment_drlicense_rz with no variables or expressions, so its work is
 * limited to locating views and tracking pending state. mapBindings fills an 8-slot array: slot 0
 * is the root RelativeLayout and slots 1 to 7 come from sViewsWithIds. The constructor then casts
 * those slots into the base fields. mDirtyFlags uses a single bit, set by invalidateAll and
 * cleared by executeBindings.
 */
package com.zenvetia.xdpark.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentDrlicenseRzBindingImpl extends FragmentDrlicenseRzBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layouts; every slot from 1 to 7 is found by
        // view id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_Before, 1);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_BeforeClick, 2);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_Behind, 3);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_BehindClick, 4);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.tv_tip, 5);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.tv_drlicense_msg, 6);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.btn_submite, 7);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    /**
     * -1L marks the binding as pending until the constructor's invalidateAll sets the mask to 0x1.
     */
    public long mDirtyFlags = -1L;

    public FragmentDrlicenseRzBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 covers the root at slot 0 plus the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentDrlicenseRzBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing is observed. Slots are cast in the base constructor's
        // order; for example, btnSubmite comes from slot 7 because btn_submite was put at 7.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag now that mapping has located it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because this binding has no per-field state to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flags only ends the pending state that
            // hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
}
