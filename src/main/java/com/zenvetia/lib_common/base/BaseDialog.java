/*
 * Wraps AppCompatDialog so that any number of show, cancel and dismiss listeners can be attached,
 * and pairs it with a fluent Builder that records every setting before the dialog exists. The
 * Builder's setters store each value and, once create has run, also push it to the live dialog or
 * its window. create replays all stored values onto a new dialog, so settings work in either
 * order. A content view must be set before create, findViewById, and the text and image setters.
 * When the context is a lifecycle owner, the dialog is dismissed as that owner is destroyed.
 */
package com.zenvetia.lib_common.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zenvetia.lib_common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialog. Dialogs are built with a {@link Builder} subclass that sets the content view
 * and fills it; create() builds the dialog once, show() shows it (creating it first).
 */
public class BaseDialog extends AppCompatDialog implements DialogInterface.OnShowListener,
        DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    /**
     * Listeners that the dialog dispatches to itself, called in the order they were added. They
     * replace the single slot the platform Dialog offers.
     */
    private final List<DialogInterface.OnShowListener> mShowListeners = new ArrayList<>();
    private final List<DialogInterface.OnCancelListener> mCancelListeners = new ArrayList<>();
    private final List<DialogInterface.OnDismissListener> mDismissListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialogTheme);
    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The dialog registers itself as the only platform listener. It goes through super because
        // the overrides below would only add to the lists; the lists then fan each event out.
        super.setOnShowListener(this);
        super.setOnCancelListener(this);
        super.setOnDismissListener(this);
    }

    public void addOnShowListener(DialogInterface.OnShowListener listener) {
        mShowListeners.add(listener);
    }

    public void addOnCancelListener(DialogInterface.OnCancelListener listener) {
        mCancelListeners.add(listener);
    }

    public void addOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListeners.add(listener);
    }

    @Override
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        // A setter adds rather than replaces here: calling setOnShowListener twice keeps both
        // listeners, and null is ignored instead of clearing.
        if (listener != null) addOnShowListener(listener);
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (listener != null) addOnCancelListener(listener);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (listener != null) addOnDismissListener(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Iterates over a copy, so a listener may add listeners during dispatch without a
        // ConcurrentModificationException. Each listener receives this dialog rather than the
        // dialog argument.
        for (DialogInterface.OnShowListener listener : new ArrayList<>(mShowListeners)) {
            listener.onShow(this);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        for (DialogInterface.OnCancelListener listener : new ArrayList<>(mCancelListeners)) {
            listener.onCancel(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        for (DialogInterface.OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
            listener.onDismiss(this);
        }
    }

    /**
     * Builds a {@link BaseDialog}. B is the concrete builder, so the setters chain.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        /**
         * Inflates layouts and resolves resources. show checks it when it is an activity, and
         * create ties the dialog to it when it is a lifecycle owner.
         */
        private final Context mContext;
        /**
         * Null until create; setters check it to decide whether to apply a change immediately.
         */
        private BaseDialog mDialog;
        private View mContentView;

        private int mThemeId = R.style.BaseDialogTheme;
        private int mAnimStyle = 0;
        private int mGravity = Gravity.CENTER;
        /**
         * WRAP_CONTENT here also means not yet chosen: setContentView replaces it with the root
         * view's layout size.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private boolean mBackgroundDimEnabled = true;
        /**
         * Used only while dimming is enabled; 0.5 dims the content behind the dialog at half
         * strength.
         */
        private float mBackgroundDimAmount = 0.5f;

        /**
         * Listeners added before create are replayed onto the dialog there; listeners added after
         * create go to both.
         */
        private final List<DialogInterface.OnShowListener> mShowListeners = new ArrayList<>();
        private final List<DialogInterface.OnCancelListener> mCancelListeners = new ArrayList<>();
        private final List<DialogInterface.OnDismissListener> mDismissListeners = new ArrayList<>();
        private DialogInterface.OnKeyListener mKeyListener;

        /**
         * Main-looper handler behind post and postDelayed, so content updates run on the UI
         * thread.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        public Builder(Context context) {
            mContext = context;
        }

        public B setThemeStyle(@StyleRes int themeId) {
            mThemeId = themeId;
            return (B) this;
        }

        public B setContentView(@LayoutRes int layoutId) {
            // A throwaway FrameLayout parent with attachToRoot false makes the inflater build the
            // root's LayoutParams from its layout_width and layout_height. With no parent, those
            // attributes would be lost and setContentView would see no params.
            return setContentView(LayoutInflater.from(mContext).inflate(layoutId, new android.widget.FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            // After create, the dialog switches to the new view.
            if (mDialog != null) {
                mDialog.setContentView(view);
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // Layout sizes are adopted only where width or height is still WRAP_CONTENT.
                // Example: a root with layout_width match_parent and a fixed 200px height sets
                // mWidth to MATCH_PARENT (-1) and mHeight to 200, unless setWidth or setHeight
                // already chose another value.
                if (mWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    mWidth = params.width;
                }
                if (mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    mHeight = params.height;
                }
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            if (mDialog != null && mDialog.getWindow() != null) {
                mDialog.getWindow().setGravity(gravity);
            }
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            // applyLayout does nothing before create; there the stored value is used instead.
            applyLayout();
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            applyLayout();
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int animStyle) {
            mAnimStyle = animStyle;
            if (mDialog != null && mDialog.getWindow() != null) {
                mDialog.getWindow().setWindowAnimations(animStyle);
            }
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            if (mDialog != null) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            applyLayout();
            return (B) this;
        }

        public B setBackgroundDimAmount(float amount) {
            mBackgroundDimAmount = amount;
            applyLayout();
            return (B) this;
        }

        public B addOnShowListener(DialogInterface.OnShowListener listener) {
            mShowListeners.add(listener);
            if (mDialog != null) mDialog.addOnShowListener(listener);
            return (B) this;
        }

        public B addOnCancelListener(DialogInterface.OnCancelListener listener) {
            mCancelListeners.add(listener);
            if (mDialog != null) mDialog.addOnCancelListener(listener);
            return (B) this;
        }

        public B addOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDismissListeners.add(listener);
            if (mDialog != null) mDialog.addOnDismissListener(listener);
            return (B) this;
        }

        public B setOnKeyListener(DialogInterface.OnKeyListener listener) {
            mKeyListener = listener;
            if (mDialog != null) mDialog.setOnKeyListener(listener);
            return (B) this;
        }

        public B setText(@IdRes int id, @StringRes int stringId) {
            // Resolves the string through the builder's context, then delegates.
            return setText(id, getString(stringId));
        }

        /**
         * Works on the content view whether or not the dialog exists; the id must name a TextView
         * in that view.
         */
        public B setText(@IdRes int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return (B) this;
        }

        public B setTextColor(@IdRes int id, @ColorInt int color) {
            ((TextView) findViewById(id)).setTextColor(color);
            return (B) this;
        }

        public B setVisibility(@IdRes int id, int visibility) {
            findViewById(id).setVisibility(visibility);
            return (B) this;
        }

        public B setBackground(@IdRes int id, @DrawableRes int drawableId) {
            findViewById(id).setBackground(getDrawable(drawableId));
            return (B) this;
        }

        public B setImageDrawable(@IdRes int id, @DrawableRes int drawableId) {
            ((ImageView) findViewById(id)).setImageDrawable(getDrawable(drawableId));
            return (B) this;
        }

        /**
         * The views with these ids send their clicks to {@link #onClick(View)}.
         */
        public B setOnClickListener(@IdRes int... ids) {
            // Ids missing from the content view are skipped; all the views found share this
            // builder's onClick.
            for (int id : ids) {
                View view = findViewById(id);
                if (view != null) view.setOnClickListener(this);
            }
            return (B) this;
        }

        /**
         * These views send their clicks to {@link #onClick(View)}.
         */
        public B setOnClickListener(View... views) {
            for (View view : views) {
                if (view != null) view.setOnClickListener(this);
            }
            return (B) this;
        }

        /**
         * Empty here; subclasses override it to react to the views registered through
         * setOnClickListener.
         */
        @Override
        public void onClick(View v) {
        }

        /**
         * Builds the dialog the first time and returns it afterwards.
         */
        public BaseDialog create() {
            if (mDialog != null) {
                return mDialog;
            }
            // Without a content view there is nothing to show, so create fails at once.
            if (mContentView == null) {
                throw new IllegalStateException("setContentView must be called before create");
            }
            mDialog = createDialog(mContext, mThemeId);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            // On the platform Dialog, setCanceledOnTouchOutside(true) also turns cancelable on. It
            // is therefore applied only to cancelable dialogs, so a non-cancelable dialog stays
            // non-cancelable.
            if (mCancelable) {
                mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            }
            // Replays the listeners added before create; later additions reach the dialog directly
            // through the add methods.
            for (DialogInterface.OnShowListener listener : mShowListeners) mDialog.addOnShowListener(listener);
            for (DialogInterface.OnCancelListener listener : mCancelListeners) mDialog.addOnCancelListener(listener);
            for (DialogInterface.OnDismissListener listener : mDismissListeners) mDialog.addOnDismissListener(listener);
            if (mKeyListener != null) mDialog.setOnKeyListener(mKeyListener);
            Window window = mDialog.getWindow();
            if (window != null) {
                if (mAnimStyle != 0) {
                    window.setWindowAnimations(mAnimStyle);
                }
                window.setGravity(mGravity);
            }
            // Writes width, height, gravity and dim now that the window exists.
            applyLayout();
            if (mContext instanceof LifecycleOwner) {
                // The dialog closes with its screen: a destroyed screen's windows are gone.
                ((LifecycleOwner) mContext).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    // Calls the builder's dismiss, which does nothing unless the dialog is
                    // showing.
                    if (event == Lifecycle.Event.ON_DESTROY) dismiss();
                });
            }
            return mDialog;
        }

        /**
         * The dialog object create() uses; subclasses may return their own.
         */
        protected BaseDialog createDialog(Context context, @StyleRes int themeId) {
            // Hook for returning a BaseDialog subclass; create then configures whatever it returns
            // in the same way.
            return new BaseDialog(context, themeId);
        }

        private void applyLayout() {
            // Before create, or with no window, the settings stay stored and create applies them.
            if (mDialog == null || mDialog.getWindow() == null) return;
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = mWidth;
            params.height = mHeight;
            params.gravity = mGravity;
            // Dimming is driven by FLAG_DIM_BEHIND. dimAmount is written only while the flag is
            // on, so disabling leaves the last amount in the params but shows no dim.
            if (mBackgroundDimEnabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                params.dimAmount = mBackgroundDimAmount;
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // Changes to the params take effect only through setAttributes.
            window.setAttributes(params);
        }

        public boolean isCreated() {
            return mDialog != null;
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        /**
         * Shows the dialog, creating it first; does nothing when the activity is closing.
         */
        public void show() {
            // On a finishing or destroyed activity, the call returns before create and nothing is
            // built.
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }
            create();
            // show may be called repeatedly; a dialog that is already showing is left as it is.
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }

        public void dismiss() {
            // Before create, or while the dialog is hidden, this does nothing.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        public Context getContext() {
            return mContext;
        }

        public Resources getResources() {
            return mContext.getResources();
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        public String getString(@StringRes int id, Object... formatArgs) {
            return mContext.getString(id, formatArgs);
        }

        public int getColor(@ColorRes int id) {
            return ContextCompat.getColor(mContext, id);
        }

        public Drawable getDrawable(@DrawableRes int id) {
            return ContextCompat.getDrawable(mContext, id);
        }

        public View getContentView() {
            return mContentView;
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        /**
         * A view of the content view (set the content view first).
         */
        public <V extends View> V findViewById(@IdRes int id) {
            // Throws instead of returning null, so a missing setContentView shows up at once. An
            // id absent from the content view still returns null.
            if (mContentView == null) {
                throw new IllegalStateException("setContentView must be called before findViewById");
            }
            return mContentView.findViewById(id);
        }

        public boolean post(Runnable r) {
            return mHandler.post(r);
        }

        public boolean postDelayed(Runnable r, long delayMillis) {
            return mHandler.postDelayed(r, delayMillis);
        }
    }
}
