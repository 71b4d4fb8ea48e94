/*
 * Concrete binding for fragment_home_content_main that takes an array of root views and maps
 * bindings across all of them. mapBindings fills a 7-slot array, with llHomeContentMain at slot 0
 * and the other views at slots 1 to 6 from sViewsWithIds. roots[0] is passed to the base class as
 * its root. With no variables or expressions, the rest only sets and clears a single dirty bit.
 */
package com.zenvetia.xdpark.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentHomeContentMainBindingImpl extends FragmentHomeContentMainBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.home_menu_rv, 1);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.ll_HotInformationHeader, 2);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_top_info, 3);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.ll_right_ckqb, 4);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.tv_gdmsg, 5);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rv_banner, 6);
    }

    /**
     * -1L marks the binding as pending until invalidateAll sets the mask to 0x1.
     */
    public long mDirtyFlags = -1L;

    public FragmentHomeContentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Maps across every view in roots, not just the first, into 7 slots.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    public FragmentHomeContentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the base root view. Slots are cast in constructor order; for example,
        // rvBanner comes from slot 6 because rv_banner was put at 6.
        super(bindingComponent, roots[0], 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag on the slot 0 view now that mapping has located it.
        this.llHomeContentMain.setTag(null);
        // The array form of setRootTag stores this binding on each view in roots.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit stands for a full invalidate, since there are no fields to track
                // separately.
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
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the only work, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
}
