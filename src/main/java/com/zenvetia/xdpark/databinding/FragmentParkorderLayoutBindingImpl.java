/*
 * Concrete binding for fragment_parkorder_layout that has no variables or expressions. It maps the
 * layout's views into numbered slots and hands them to the superclass fields. Its dirty-flag cycle
 * has nothing to apply: construction marks it dirty and requests a rebind, and executeBindings
 * just clears the flag.
 */
package com.zenvetia.xdpark.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenvetia.xdpark.R;

public class FragmentParkorderLayoutBindingImpl extends FragmentParkorderLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the bindings array. Slot 0 is the root, so the ids take 1 through 7
        // and mapBindings is given a size of 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.ll_SelectRecord, 5);
        sViewsWithIds.put(R.id.tv_SelectRecord, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
    }

    public FragmentParkorderLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentParkorderLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: bindings[0] is the root
        // LinearLayout, and bindings[5] fills llSelectRecord.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[5]
            , (View) bindings[1]
            , (TabLayout) bindings[4]
            , (TextView) bindings[3]
            , (Toolbar) bindings[2]
            , (TextView) bindings[6]
            , (ViewPager) bindings[7]
            );
        // The root's tag is cleared, then setRootTag stores this binding on the root so the
        // binding can later be found from the view.
        this.activityMain.setTag(null);
        setRootTag(root);
        // The all-ones field initializer runs right after super returns, so this call leaves
        // mDirtyFlags at 1 until executeBindings clears it.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is accepted and nothing is stored.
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
            // Clearing the flag is the whole binding pass; after it, hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
