/*
 * Concrete binding for fragment_roadmonthlyrecord_pager, whose root RelativeLayout sits in slot 0,
 * with the swipe layout in slot 1 and the content layout in slot 2. It declares no variables, so
 * its dirty-flag cycle only marks itself dirty on construction and clears the flag when bindings
 * execute.
 */
package com.zenvetia.xdpark.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.widget.XRecyclerContentLayoutTest;

public class FragmentRoadmonthlyrecordPagerBindingImpl extends FragmentRoadmonthlyrecordPagerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh, 1);
        sViewsWithIds.put(R.id.contentLayout, 2);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public FragmentRoadmonthlyrecordPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root plus the two ids registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentRoadmonthlyrecordPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes contentLayout before swipeRefresh, so slot 2 is passed ahead of
        // slot 1.
        super(bindingComponent, root, 0
            , (XRecyclerContentLayoutTest) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            );
        // The root is kept only in this subclass; its tag is cleared, and setRootTag then attaches
        // this binding to it.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and ignored, since the layout declares none.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
