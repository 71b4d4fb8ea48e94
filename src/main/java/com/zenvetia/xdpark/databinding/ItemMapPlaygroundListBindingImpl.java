/*
 * Holds the views of one row in the map playground list and keeps the data-binding bookkeeping for
 * them, but binds no data. A static table gives each child view id a slot from 1 to 71. The public
 * constructor has mapBindings fill a 72-slot array from the inflated root, and the second
 * constructor casts each slot to its view type and hands the views to the superclass. The
 * dirty-flag methods then schedule a binding pass, but executeBindings only clears the flag, so
 * the caller must fill every view itself.
 */
package com.zenvetia.xdpark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvetia.xdpark.R;

public class ItemMapPlaygroundListBindingImpl extends ItemMapPlaygroundListBinding {

    /**
     * Null, so mapBindings creates no bindings for included layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each child view resource id to its slot in the bindings array. No id maps to 0, and
        // the second constructor reads bindings[0] as a LinearLayout. For example tv_LookMore maps
        // to 71, so mapBindings stores that TextView in bindings[71], the last slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_parkmap_item, 1);
        sViewsWithIds.put(R.id.iv_parking_type, 2);
        sViewsWithIds.put(R.id.ll_switch_park, 3);
        sViewsWithIds.put(R.id.tv_switch_park, 4);
        sViewsWithIds.put(R.id.ll_left_content, 5);
        sViewsWithIds.put(R.id.ll_playground_name, 6);
        sViewsWithIds.put(R.id.tv_playground_name, 7);
        sViewsWithIds.put(R.id.tv_StationInfo, 8);
        sViewsWithIds.put(R.id.ll_Tag, 9);
        sViewsWithIds.put(R.id.tv_park_type, 10);
        sViewsWithIds.put(R.id.tv_road_monthly, 11);
        sViewsWithIds.put(R.id.tv_autopay, 12);
        sViewsWithIds.put(R.id.tv_sharepark, 13);
        sViewsWithIds.put(R.id.tv_ChagreType, 14);
        sViewsWithIds.put(R.id.tv_parkpottag, 15);
        sViewsWithIds.put(R.id.relative_playground_position, 16);
        sViewsWithIds.put(R.id.tv_charge_fy, 17);
        sViewsWithIds.put(R.id.linear_playground_position, 18);
        sViewsWithIds.put(R.id.iv_playground_sit_status, 19);
        sViewsWithIds.put(R.id.tv_playground_cwzt, 20);
        sViewsWithIds.put(R.id.tv_playground_sit_status, 21);
        sViewsWithIds.put(R.id.tv_playground_freecount, 22);
        sViewsWithIds.put(R.id.tv_total, 23);
        sViewsWithIds.put(R.id.tv_totalCount, 24);
        sViewsWithIds.put(R.id.tv_ChargeNum, 25);
        sViewsWithIds.put(R.id.ll_ShareParkPot, 26);
        sViewsWithIds.put(R.id.tv_shareParkpot, 27);
        sViewsWithIds.put(R.id.tv_shareParkpotCount, 28);
        sViewsWithIds.put(R.id.ll_PoiInfo, 29);
        sViewsWithIds.put(R.id.tv_percapita, 30);
        sViewsWithIds.put(R.id.tv_percapita_value, 31);
        sViewsWithIds.put(R.id.tv_starrated, 32);
        sViewsWithIds.put(R.id.tv_favcomment, 33);
        sViewsWithIds.put(R.id.tv_favcomment_value, 34);
        sViewsWithIds.put(R.id.rl_chargeinfo, 35);
        sViewsWithIds.put(R.id.ll_chargeinfo, 36);
        sViewsWithIds.put(R.id.iv_chargeinfo, 37);
        sViewsWithIds.put(R.id.tv_charge_count, 38);
        sViewsWithIds.put(R.id.tv_charge_freecount, 39);
        sViewsWithIds.put(R.id.tv_charge_total, 40);
        sViewsWithIds.put(R.id.tv_charge_totalCount, 41);
        sViewsWithIds.put(R.id.ll_playground_desc, 42);
        sViewsWithIds.put(R.id.tv_playground_type, 43);
        sViewsWithIds.put(R.id.tv_playground_desc, 44);
        sViewsWithIds.put(R.id.ll_playground_sfbz, 45);
        sViewsWithIds.put(R.id.iv_playground_sfbz, 46);
        sViewsWithIds.put(R.id.tv_playground_sfbz, 47);
        sViewsWithIds.put(R.id.tv_playground_detail, 48);
        sViewsWithIds.put(R.id.ll_kc_count, 49);
        sViewsWithIds.put(R.id.tv_kc, 50);
        sViewsWithIds.put(R.id.tv_kc_count, 51);
        sViewsWithIds.put(R.id.ll_mc_count, 52);
        sViewsWithIds.put(R.id.tv_mc, 53);
        sViewsWithIds.put(R.id.tv_mc_count, 54);
        sViewsWithIds.put(R.id.ll_leftdes_content, 55);
        sViewsWithIds.put(R.id.ll_poiname, 56);
        sViewsWithIds.put(R.id.tv_poiname, 57);
        sViewsWithIds.put(R.id.ll_poidesc, 58);
        sViewsWithIds.put(R.id.tv_poitype, 59);
        sViewsWithIds.put(R.id.tv_poidesc, 60);
        sViewsWithIds.put(R.id.ll_poilaunch_navi, 61);
        sViewsWithIds.put(R.id.tv_poilaunch_navi, 62);
        sViewsWithIds.put(R.id.ll_launch_navi, 63);
        sViewsWithIds.put(R.id.tv_launch_navi, 64);
        sViewsWithIds.put(R.id.iv_ShareStatus, 65);
        sViewsWithIds.put(R.id.ll_bindcar, 66);
        sViewsWithIds.put(R.id.tv_hphm, 67);
        sViewsWithIds.put(R.id.tv_hpzl, 68);
        sViewsWithIds.put(R.id.ll_selecttime, 69);
        sViewsWithIds.put(R.id.tv_reservatime, 70);
        sViewsWithIds.put(R.id.tv_LookMore, 71);
    }

    /**
     * Bit set of pending changes. The value -1 sets every bit, so the binding counts as dirty from
     * creation. After that, only bit 0x1 is ever set, by invalidateAll, and executeBindings zeroes
     * the field.
     */
    public long mDirtyFlags = -1L;

    public ItemMapPlaygroundListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 72 must stay one more than the highest slot in sViewsWithIds, which is
        // 71. Adding an id to the table without raising this number would leave that slot outside
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 72, sIncludes, sViewsWithIds));
    }

    public ItemMapPlaygroundListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange never
        // handling a change. Each cast index must equal the slot that view's id gets in
        // sViewsWithIds, and the argument order must follow the superclass constructor. A
        // mismatched index hands the wrong view to a field or fails the cast with
        // ClassCastException. For example, iv_parking_type is slot 2, so bindings[2] is passed as
        // an ImageView.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0], (android.widget.ImageView) bindings[37], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[46], (android.widget.ImageView) bindings[19], (android.widget.ImageView) bindings[65], (android.widget.LinearLayout) bindings[18], (android.widget.LinearLayout) bindings[66], (android.widget.LinearLayout) bindings[36], (android.widget.LinearLayout) bindings[49], (android.widget.LinearLayout) bindings[63], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[55], (android.widget.LinearLayout) bindings[52], (android.widget.LinearLayout) bindings[42], (android.widget.LinearLayout) bindings[6], (android.widget.LinearLayout) bindings[45], (android.widget.LinearLayout) bindings[29], (android.widget.LinearLayout) bindings[58], (android.widget.LinearLayout) bindings[61], (android.widget.LinearLayout) bindings[56], (android.widget.LinearLayout) bindings[69], (android.widget.LinearLayout) bindings[26], (android.widget.LinearLayout) bindings[3], (com.zenvetia.lib_common.widget.flowlayout.FlowLayout) bindings[9], (android.widget.RelativeLayout) bindings[16], (android.widget.RelativeLayout) bindings[35], (android.widget.RelativeLayout) bindings[1], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[38], (android.widget.TextView) bindings[39], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[25], (android.widget.TextView) bindings[40], (android.widget.TextView) bindings[41], (android.widget.TextView) bindings[33], (android.widget.TextView) bindings[34], (android.widget.TextView) bindings[67], (android.widget.TextView) bindings[68], (com.zenvetia.lib_common.widget.MediumBoldTextView) bindings[50], (android.widget.TextView) bindings[51], (android.widget.TextView) bindings[64], (android.widget.TextView) bindings[71], (com.zenvetia.lib_common.widget.MediumBoldTextView) bindings[53], (android.widget.TextView) bindings[54], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[30], (android.widget.TextView) bindings[31], (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[44], (android.widget.TextView) bindings[48], (android.widget.TextView) bindings[22], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[47], (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[43], (android.widget.TextView) bindings[60], (android.widget.TextView) bindings[62], (android.widget.TextView) bindings[57], (android.widget.TextView) bindings[59], (android.widget.TextView) bindings[70], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[27], (android.widget.TextView) bindings[28], (android.widget.TextView) bindings[13], (com.hjq.shape.view.ShapeTextView) bindings[32], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[23], (android.widget.TextView) bindings[24]);
        // Clears alItem's tag before setRootTag records this binding on root. invalidateAll comes
        // last, so the first pass is requested only after the views are in place.
        this.alItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by the same lock as executeBindings, so setting and clearing mDirtyFlags cannot
        // interleave.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it asks the base class to run executeBindings later rather than
        // running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still owed. This stays true from construction until
            // executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
