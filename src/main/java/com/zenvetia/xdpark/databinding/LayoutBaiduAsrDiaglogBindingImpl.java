/*
 * Connects the dialog layout's views to typed fields and keeps four included tab bindings in step
 * with it. Static tables tell mapBindings how to fill 81 slots: the two included layouts under
 * each of slots 1 and 2, and an ID-to-slot entry for each of slots 7 to 80. The constructor casts
 * each slot to its view type and passes it to the parent class. It then links the four includes
 * and calls invalidateAll, which schedules the first executeBindings. A single mDirtyFlags word,
 * read and written while holding this binding's lock, records which include reported a change.
 * Invalidation, pending checks, the lifecycle owner and rebinds are all forwarded to the four
 * includes.
 */
package com.zenvetia.xdpark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutBaiduAsrDiaglogBindingImpl extends LayoutBaiduAsrDiaglogBinding  {

    /**
     * Describes which slots hold included layouts. The size 81 must match the count passed to
     * mapBindings and is one more than the highest slot used, 80.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(81);
        // Slot 1 is the parent of two copies of item_des_result_tab, stored at slots 3 and 4. The
        // three arrays are read in step, so entry i of each array describes the same include.
        sIncludes.setIncludes(1, 
            new String[] {"item_des_result_tab", "item_des_result_tab"},
            new int[] {3, 4},
            new int[] {com.zenvetia.xdpark.R.layout.item_des_result_tab,
                com.zenvetia.xdpark.R.layout.item_des_result_tab});
        // Slot 2 holds two item_park_result_tab includes, which go to slots 5 and 6. The three
        // arrays follow the same pairing rule as for slot 1.
        sIncludes.setIncludes(2, 
            new String[] {"item_park_result_tab", "item_park_result_tab"},
            new int[] {5, 6},
            new int[] {com.zenvetia.xdpark.R.layout.item_park_result_tab,
                com.zenvetia.xdpark.R.layout.item_park_result_tab});
        // Maps a view ID to the slot where mapBindings stores that view. Slots 0 to 6 have no
        // entry here, so they are not found by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_speakview, 7);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.ll_XiaoYiListener, 8);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.tv_ailistening, 9);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_helpListener, 10);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_closeListener, 11);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_closeListener, 12);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.ll_inputVoice, 13);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.tv_UserSpeakInfo, 14);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.pb_loading, 15);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.voicLine, 16);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.lottie_animation_listen, 17);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.ll_bottom_view, 18);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.tv_try1, 19);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_kuozhan, 20);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_kuozhan, 21);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.ll_XiaoYiSpeak, 22);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_closespeak, 23);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_closespeak, 24);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_speak_kuozhan, 25);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_speak_kuozhan, 26);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.lottie_animation_speak, 27);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_kzview, 28);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.ll_topview, 29);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_speak_suoxiao, 30);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_speak_suoxiao, 31);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_helpkz, 32);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_closekz, 33);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_closekz, 34);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.ll_ai_voice_msg, 35);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_closemsg, 36);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_closemsg, 37);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.lottie_animation_kz, 38);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.pull_list, 39);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.ll_ai_bottom, 40);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_ai_wait, 41);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.tv_ai_speak, 42);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.lottie_animation_wait, 43);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_aistop, 44);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_naviview, 45);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.ll_NaviXiaoYiListener, 46);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.ll_navi_text, 47);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.tv_navi_ailistening, 48);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.tv_navi_position, 49);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_navi_closeListener, 50);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_navi_closeListener, 51);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.lottie_navi_animation_listen, 52);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_navdes_view, 53);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.ll_NavDesView, 54);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_NavDesTopView, 55);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.lottie_animation_navloading, 56);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.tv_navdes_speaktxt, 57);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_navdes_closespeak, 58);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_navdes_closespeak, 59);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_NavDesContentView, 60);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.ll_navdes_left, 61);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.tv_navdes_name, 62);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.tv_navdes_distance, 63);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_navdes, 64);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.lottie_animation_navdesspeak, 65);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_navpark_view, 66);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.ll_NavParkView, 67);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_NavParkTopView, 68);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.lottie_animation_navparkloading, 69);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.tv_navpark_speaktxt, 70);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_navpark_closespeak, 71);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_navpark_closespeak, 72);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.rl_NavParkContentView, 73);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.ll_navpark_left, 74);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.tv_navpark_name, 75);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.tv_near, 76);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.tv_navpark_distance, 77);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.tv_navpark_freecount, 78);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.iv_navpark, 79);
        sViewsWithIds.put(com.zenvetia.xdpark.R.id.lottie_animation_navparkspeak, 80);
    }

    /**
     * Walks the view tree under root with the two tables and fills an 81-slot array. It then hands
     * that array to the array constructor.
     */
    public LayoutBaiduAsrDiaglogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 81, sIncludes, sViewsWithIds));
    }
    public LayoutBaiduAsrDiaglogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields and matches cases 0 to 3 of onFieldChange.
        // Each slot is cast to the type the parent constructor expects, so the argument order must
        // follow that constructor's parameter list. A view of another type in a slot throws
        // ClassCastException here.
        super(bindingComponent, root, 4
            , (com.zenvetia.xdpark.databinding.ItemDesResultTabBinding) bindings[3]
            , (com.zenvetia.xdpark.databinding.ItemDesResultTabBinding) bindings[4]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[79]
            , (android.widget.ImageView) bindings[72]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[74]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[22]
            , (com.airbnb.lottie.LottieAnimationView) bindings[38]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[65]
            , (com.airbnb.lottie.LottieAnimationView) bindings[56]
            , (com.airbnb.lottie.LottieAnimationView) bindings[69]
            , (com.airbnb.lottie.LottieAnimationView) bindings[80]
            , (com.airbnb.lottie.LottieAnimationView) bindings[27]
            , (com.airbnb.lottie.LottieAnimationView) bindings[43]
            , (com.airbnb.lottie.LottieAnimationView) bindings[52]
            , (com.zenvetia.xdpark.databinding.ItemParkResultTabBinding) bindings[5]
            , (com.zenvetia.xdpark.databinding.ItemParkResultTabBinding) bindings[6]
            , (android.widget.ProgressBar) bindings[15]
            , (com.zenvetia.xdpark.widget.pulltorefresh.PullToRefreshRecyclerView) bindings[39]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.RelativeLayout) bindings[55]
            , (android.widget.RelativeLayout) bindings[73]
            , (android.widget.RelativeLayout) bindings[68]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[71]
            , (android.widget.RelativeLayout) bindings[66]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[42]
            , (com.zenvetia.lib_common.widget.MediumBoldTextView) bindings[9]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[48]
            , (com.zenvetia.lib_common.widget.MediumBoldTextView) bindings[49]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[70]
            , (com.hjq.shape.view.ShapeTextView) bindings[76]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (com.carlos.voiceline.mylibrary.VoiceLineView) bindings[16]
            );
        // Links each of the four includes to this binding as its container, so their change
        // callbacks reach onFieldChange here.
        setContainedBinding(this.des0);
        setContainedBinding(this.des1);
        // Clears the layout tag these views carried for mapping, so the tag is free once the
        // fields are set.
        this.llNavdesInfo.setTag(null);
        this.llNavparkInfo.setTag(null);
        setContainedBinding(this.park0);
        setContainedBinding(this.park1);
        this.rlSpeaklayout.setTag(null);
        // Stores this binding as the root view's tag so the binding can later be found from the
        // view.
        setRootTag(root);
        // Needed so the first bind happens. Without it, no include would be bound until some
        // change arrived.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The field initializer of mDirtyFlags set all 64 bits before this constructor body ran.
        // This replaces them with flag 4 alone, the bit that stands for a full refresh rather than
        // for any one include.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The includes keep their own dirty state apart from mDirtyFlags, so each is invalidated
        // directly as well.
        des0.invalidateAll();
        des1.invalidateAll();
        park0.invalidateAll();
        park1.invalidateAll();
        // Schedules executeBindings for later instead of running it on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock, and the includes are checked after the lock is
        // released. Checks run in the order des0, des1, park0, park1 and stop at the first include
        // with work. Example: with mDirtyFlags at 0 and only park1 pending, three checks fail and
        // the park1 check returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (des0.hasPendingBindings()) {
            return true;
        }
        if (des1.hasPendingBindings()) {
            return true;
        }
        if (park0.hasPendingBindings()) {
            return true;
        }
        if (park1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to all four includes, so they follow the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        des0.setLifecycleOwner(lifecycleOwner);
        des1.setLifecycleOwner(lifecycleOwner);
        park0.setLifecycleOwner(lifecycleOwner);
        park1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId numbers do not follow slot order: 0 is des1, 1 is park1, 2 is des0 and 3 is
        // park0, as in the flag mapping below. Any other id returns false, which means no rebind
        // is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeDes1((com.zenvetia.xdpark.databinding.ItemDesResultTabBinding) object, fieldId);
            case 1 :
                return onChangePark1((com.zenvetia.xdpark.databinding.ItemParkResultTabBinding) object, fieldId);
            case 2 :
                return onChangeDes0((com.zenvetia.xdpark.databinding.ItemDesResultTabBinding) object, fieldId);
            case 3 :
                return onChangePark0((com.zenvetia.xdpark.databinding.ItemParkResultTabBinding) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole included binding changed
    public final boolean onChangeDes1(com.zenvetia.xdpark.databinding.ItemDesResultTabBinding des11, int fieldId) {
        // Sets flag 0 (0x1) and returns true, so a rebind is requested. A nonzero fieldId returns
        // false and leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePark1(com.zenvetia.xdpark.databinding.ItemParkResultTabBinding park11, int fieldId) {
        // Sets flag 1 (0x2) under the same rules as onChangeDes1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDes0(com.zenvetia.xdpark.databinding.ItemDesResultTabBinding des01, int fieldId) {
        // Sets flag 2 (0x4) under the same rules as onChangeDes1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePark0(com.zenvetia.xdpark.databinding.ItemParkResultTabBinding park01, int fieldId) {
        // Sets flag 3 (0x8). Example: starting from 0, mDirtyFlags becomes 0x8, hasPendingBindings
        // returns true, and the next executeBindings resets it to 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // All flags are cleared without reading any bit, because this binding sets no views
        // itself. Its only work is to rebind the includes.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Each include runs its pending bindings through executeBindingsOn, in the order des0,
        // des1, park0, park1.
        executeBindingsOn(des0);
        executeBindingsOn(des1);
        executeBindingsOn(park0);
        executeBindingsOn(park1);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variableId and stores nothing, so a variable set on this binding reaches
        // no view.
        return true;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): des1
        flag 1 (0x2L): park1
        flag 2 (0x4L): des0
        flag 3 (0x8L): park0
        flag 4 (0x10L): null
    flag mapping end*/
}
