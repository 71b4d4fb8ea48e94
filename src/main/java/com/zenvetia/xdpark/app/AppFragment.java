package com.zenvetia.xdpark.app;

import androidx.databinding.ViewDataBinding;

import com.zenvetia.lib_common.base.BaseLazyFragment;
import com.zenvetia.lib_common.base.BaseViewModel;

/**
 * Base of the fragments hosted by an AppActivity that need none of AppLayzFragment's dialogs,
 * theme observer or web helpers (the navigation route page): the data-bound layout of
 * getLayoutId, the view models and the click helpers of the base fragment.
 */
public abstract class AppFragment<A extends AppActivity, T extends BaseViewModel, Z extends ViewDataBinding>
        extends BaseLazyFragment<A, T, Z> {
}
