/*
 * Concrete binding for fragment_demo_route_result that maps layout views to array slots, passes
 * them to the base constructor and tracks pending work in a bit mask. mapBindings fills a 17-slot
 * array, using sIncludes for the three included tab layouts and sViewsWithIds for views found by
 * id, and the second constructor casts each slot into its field. mDirtyFlags has one bit per route
 * tab plus 0x8 for a full invalidate, and invalidateAll, onFieldChange, hasPendingBindings and
 * executeBindings read or write it under the object's lock. The lifecycle owner, invalidation and
 * execution are passed on to the three nested tab bindings, so the tabs refresh together with this
 * layout.
 */
package com.zenvetia.xdpark.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentDemoRouteResultBindingImpl extends FragmentDemoRouteResultBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The 17 matches the binding slot count. setIncludes(1, ...) places the three
        // item_route_result_tab includes inside the view at slot 1 (mboundView1), where they fill
        // slots 2, 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"item_route_result_tab", "item_route_result_tab", "item_route_result_tab"},
            new int[] {2, 3, 4},
            new int[] {com.zenvetia.xdpark.R.layout.item_route_result_tab, com.zenvetia.xdpark.R.layout.item_route_result_tab, com.zenvetia.xdpark.R.layout.item_route_result_tab});
        // Maps view ids to slots 5 through 16. Slots 0 and 1, the root and mboundView1, are not in
        // this map, and their tags are cleared in the constructor after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.yb_container, 5);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.fl_retry, 6);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.ll_retry, 7);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_button, 8);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.btn_prefer, 9);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.btn_fullView, 10);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.btn_road, 11);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.layout_scroll, 12);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.content_scroll, 13);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.layout_3tab, 14);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.btn_start_navi, 15);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rv, 16);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    /**
     * Starting at -1L sets every bit, so the binding counts as pending until the constructor's
     * invalidateAll narrows the mask to 0x8.
     */
    public long mDirtyFlags = -1L;

    public FragmentDemoRouteResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and returns the 17-element array, indexed as
        // sIncludes and sViewsWithIds lay it out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public FragmentDemoRouteResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, one per observed route tab. Arguments are cast from
        // slots in the order the base constructor declares; for example, btnFullView comes from
        // slot 10 because btn_fullView was put at 10.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (com.zenvetia.xdpark.ui.custom.BNScrollView) bindings[13]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (com.zenvetia.xdpark.ui.custom.BNScrollLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.zenvetia.xdpark.databinding.ItemRouteResultTabBinding) bindings[2]
            , (com.zenvetia.xdpark.databinding.ItemRouteResultTabBinding) bindings[3]
            , (com.zenvetia.xdpark.databinding.ItemRouteResultTabBinding) bindings[4]
            , (com.zenvetia.xdpark.ui.custom.BNRecyclerView) bindings[16]
            , (android.widget.FrameLayout) bindings[5]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the tags on the views that mapping located by tag, now that the lookup is done.
        this.mboundView1.setTag(null);
        this.rlRootview.setTag(null);
        // Registers each tab as a binding contained in this one, so a rebind request from a tab is
        // routed through this binding.
        setContainedBinding(this.route0);
        setContainedBinding(this.route1);
        setContainedBinding(this.route2);
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // returns this instance.
        setRootTag(root);
        // Runs last, once every field is set, so the first rebind covers this binding and all
        // three tabs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x8 replaces any per-tab bits, because a full
                // invalidate already covers them. Then each tab is invalidated and a single rebind
                // is requested.
                mDirtyFlags = 0x8L;
        }
        route0.invalidateAll();
        route1.invalidateAll();
        route2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the read of this binding's own flags is locked. The tab checks run after the
            // lock is released and return true at the first tab with pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (route0.hasPendingBindings()) {
            return true;
        }
        if (route1.hasPendingBindings()) {
            return true;
        }
        if (route2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base call runs first, then each tab gets the same owner, so all four bindings share
        // one owner; a null owner is passed on in the same way.
        super.setLifecycleOwner(lifecycleOwner);
        route0.setLifecycleOwner(lifecycleOwner);
        route1.setLifecycleOwner(lifecycleOwner);
        route2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids run in reverse of tab number: id 0 is route2 and id 2 is route0,
        // matching the flag mapping at the end of the class. An unknown id returns false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeRoute2((com.zenvetia.xdpark.databinding.ItemRouteResultTabBinding) object, fieldId);
            case 1 :
                return onChangeRoute1((com.zenvetia.xdpark.databinding.ItemRouteResultTabBinding) object, fieldId);
            case 2 :
                return onChangeRoute0((com.zenvetia.xdpark.databinding.ItemRouteResultTabBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for "all fields changed"
    public final boolean onChangeRoute2(com.zenvetia.xdpark.databinding.ItemRouteResultTabBinding Route2, int fieldId) {
        // Only a whole-object change sets bit 0x1; any other fieldId leaves the flags untouched
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRoute1(com.zenvetia.xdpark.databinding.ItemRouteResultTabBinding Route1, int fieldId) {
        // Same rule as onChangeRoute2, except that it sets bit 0x2 for route1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRoute0(com.zenvetia.xdpark.databinding.ItemRouteResultTabBinding Route0, int fieldId) {
        // Same rule again, setting bit 0x4 for route0; for example, a full change on all three
        // tabs leaves the mask at 0x7.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the tabs run. This binding has no expressions of its
            // own, so its only work is executing each tab's pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(route0);
        executeBindingsOn(route1);
        executeBindingsOn(route2);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored, and true is returned for any
        // variableId.
        boolean variableSet = true;
        return variableSet;
    }
    /* flag mapping
        flag 0 (0x1L): Route2
        flag 1 (0x2L): Route1
        flag 2 (0x4L): Route0
        flag 3 (0x8L): null
    flag mapping end*/
}
