package com.zenvetia.lib_common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the lazily loaded fragments: A is the hosting activity, T the main view model and Z the
 * data binding of getLayoutId's layout (see {@link BaseFragment} for the order of the calls).
 */
public abstract class BaseLazyFragment<A extends BaseActivity, T extends BaseViewModel, Z extends ViewDataBinding>
        extends BaseFragment {

    /** 布局的 DataBinding；布局不是 DataBinding 布局时为 null */
    public Z binding;
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        Object tag = rootView.getTag();
        if (tag instanceof String && ((String) tag).startsWith("layout/")) {
            binding = DataBindingUtil.bind(rootView);
        }
        return rootView;
    }

    /**
     * 本页面布局的 DataBinding
     */
    public Z setDataBind() {
        return binding;
    }

    /**
     * 所在的 Activity，未附着时为 null
     */
    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        return (A) getActivity();
    }
}
