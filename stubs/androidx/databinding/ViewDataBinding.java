// Stand-in for the androidx.databinding runtime (databinding-runtime, not served by any registry): base class of the generated bindings.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Holds the views of one data-bound layout. A generated subclass finds its views once with
 * {@link #mapBindings}, keeps them in final fields and runs {@link #executeBindings()} whenever a
 * rebind was requested.
 */
public abstract class ViewDataBinding implements ViewBinding {

    /** Prefix of the tag a processed layout gives every view that has a binding expression. */
    private static final String BINDING_TAG_PREFIX = "binding_";

    /** Root view to its binding: filled by setRootTag, read by getBinding. */
    private static final Map<View, ViewDataBinding> ROOT_BINDINGS = new WeakHashMap<>();

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final View mRoot;

    protected final DataBindingComponent mBindingComponent;

    /** The binding that includes this one; rebinds and executions go through it. */
    private ViewDataBinding mContainingBinding;

    private boolean mPendingRebind;

    private boolean mIsExecutingPendingBindings;

    private LifecycleOwner mLifecycleOwner;

    private LifecycleEventObserver mOnStartListener;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this(checkAndCastToBindingComponent(bindingComponent), root, localFieldCount);
    }

    private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
        if (bindingComponent == null) {
            return null;
        }
        if (!(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must"
                    + " be an instance of DataBindingComponent. See"
                    + " https://issuetracker.google.com/issues/116541301 for details of why this"
                    + " parameter is not defined as DataBindingComponent");
        }
        return (DataBindingComponent) bindingComponent;
    }

    // ---------------------------------------------------------------- what a generated class does

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, @Nullable Object value);

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    // ---------------------------------------------------------------- public API

    @NonNull
    @Override
    public View getRoot() {
        return mRoot;
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * Ties rebinds to a lifecycle: while the owner is below STARTED a requested rebind waits, and
     * it runs when the owner starts.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null && mOnStartListener != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mOnStartListener == null) {
                mOnStartListener = (source, event) -> {
                    if (event == Lifecycle.Event.ON_START) {
                        executePendingBindings();
                    }
                };
            }
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
    }

    /** Runs the pending bindings now, on the calling (UI) thread. */
    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    /** Detaches this binding from its lifecycle owner and drops a rebind that has not run yet. */
    public void unbind() {
        setLifecycleOwner(null);
        UI_HANDLER.removeCallbacks(mRebindRunnable);
        synchronized (this) {
            mPendingRebind = false;
        }
    }

    // ---------------------------------------------------------------- for generated classes

    /** Schedules executePendingBindings on the UI thread, once however often it is asked. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        if (mLifecycleOwner != null && !mLifecycleOwner.getLifecycle().getCurrentState()
                .isAtLeast(Lifecycle.State.STARTED)) {
            // The ON_START observer runs it.
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        UI_HANDLER.post(mRebindRunnable);
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Records this binding as the one of root, so DataBindingUtil.getBinding(root) finds it. */
    protected void setRootTag(View view) {
        ROOT_BINDINGS.put(view, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            ROOT_BINDINGS.put(view, this);
        }
    }

    /** The binding recorded for a root view, or null. */
    static ViewDataBinding getBinding(View view) {
        return view == null ? null : ROOT_BINDINGS.get(view);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                checkAndCastToBindingComponent(bindingComponent));
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(checkAndCastToBindingComponent(bindingComponent), view,
                layoutId);
    }

    // ---------------------------------------------------------------- finding the views

    /**
     * Walks the tree under root and returns numBindings slots: the root (tag "layout/name_N") goes
     * to slot N, a view tagged "binding_N" to slot N, a view whose id is in viewsWithIds to that
     * slot, and each layout listed in includes is bound through DataBindingUtil into its slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    /** The same for a layout with several top-level views. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (getBinding(view) != null) {
            // Already bound: it belongs to another binding.
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        // Index of this view's slot when the includes list layouts under it, else -1.
        int indexInIncludes = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscore = tag.lastIndexOf('_');
            if (underscore > 0 && isNumeric(tag, underscore + 1)) {
                int index = Integer.parseInt(tag.substring(underscore + 1));
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)
                && isNumeric(tag, BINDING_TAG_PREFIX.length())) {
            int index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            indexInIncludes = includes == null ? -1 : index;
            isBound = true;
        }
        if (!isBound) {
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int count = group.getChildCount();
        int minInclude = 0;
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            boolean isInclude = false;
            if (indexInIncludes >= 0 && includes.layouts[indexInIncludes] != null
                    && child.getTag() instanceof String) {
                String childTag = (String) child.getTag();
                if (childTag.endsWith("_0") && childTag.startsWith("layout")
                        && childTag.indexOf('/') > 0) {
                    int includeIndex = findIncludeIndex(childTag, minInclude, includes,
                            indexInIncludes);
                    if (includeIndex >= 0) {
                        isInclude = true;
                        minInclude = includeIndex + 1;
                        int index = includes.indexes[indexInIncludes][includeIndex];
                        int layoutId = includes.layoutIds[indexInIncludes][includeIndex];
                        int last = findLastMatching(group, i);
                        if (last == i) {
                            bindings[index] = DataBindingUtil.bind(bindingComponent, child,
                                    layoutId);
                        } else {
                            // An included layout with several top-level views.
                            View[] included = new View[last - i + 1];
                            for (int j = 0; j < included.length; j++) {
                                included[j] = group.getChildAt(i + j);
                            }
                            bindings[index] = DataBindingUtil.bind(bindingComponent, included,
                                    layoutId);
                            i = last;
                        }
                    }
                }
            }
            if (!isInclude) {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** Position, from minInclude on, of the layout named by tag ("layout/name_0") in the list. */
    private static int findIncludeIndex(String tag, int minInclude, IncludedLayouts includes,
            int includedIndex) {
        String layoutName = tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
        String[] layouts = includes.layouts[includedIndex];
        for (int i = minInclude; i < layouts.length; i++) {
            if (TextUtils.equals(layoutName, layouts[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The last child that still belongs to the include starting at first: its siblings tagged
     * "layout/name_1", "_2"... follow it; a second "layout/name_0" starts the next include.
     */
    private static int findLastMatching(ViewGroup group, int first) {
        String firstTag = (String) group.getChildAt(first).getTag();
        String base = firstTag.substring(0, firstTag.length() - 1);
        int last = first;
        for (int i = first + 1; i < group.getChildCount(); i++) {
            Object objTag = group.getChildAt(i).getTag();
            String tag = objTag instanceof String ? (String) objTag : null;
            if (tag != null && tag.startsWith(base)) {
                if (tag.length() == firstTag.length() && tag.charAt(tag.length() - 1) == '0') {
                    return last;
                }
                if (isNumeric(tag, base.length())) {
                    last = i;
                }
            }
        }
        return last;
    }

    private static boolean isNumeric(String s, int start) {
        if (start >= s.length()) {
            return false;
        }
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Which layouts are included under which bound view, and the slots their bindings take. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
