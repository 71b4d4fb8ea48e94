// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): a draggable view floating over the current activity.
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

/**
 * {@code EasyFloat.with(activity)...show()} puts the layout over the activity's content at the
 * gravity and offsets given, kept inside the content as a float window is kept inside the screen;
 * it can be dragged, and settles on the nearer side edge. Floats are known by tag: one per tag,
 * removed by {@link #dismiss(String)}.
 */
public final class EasyFloat {

    private static final Map<String, View> FLOATS = new HashMap<>();

    private EasyFloat() {
    }

    public static Builder with(Context activity) {
        return new Builder(activity);
    }

    /** Removes the float shown under tag, if any. */
    public static void dismiss(String tag) {
        View view = FLOATS.remove(tag);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static final class Builder {

        private final Context context;
        private int layoutId;
        private OnInvokeView invokeView;
        private String tag;
        private SidePattern sidePattern;
        private int gravity = android.view.Gravity.TOP | android.view.Gravity.START;
        private int offsetX;
        private int offsetY;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Only CURRENT_ACTIVITY: the float lives in the activity given to with(). */
        public Builder setShowPattern(ShowPattern showPattern) {
            return this;
        }

        public Builder setAnimator(OnFloatAnimator animator) {
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        /** Where the float starts: a Gravity, then offsets in pixels. */
        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public void show() {
            if (!(context instanceof Activity)) {
                throw new IllegalArgumentException("A CURRENT_ACTIVITY float needs an Activity");
            }
            if (FLOATS.containsKey(tag)) {
                return;
            }
            Activity activity = (Activity) context;
            ViewGroup content = activity.findViewById(android.R.id.content);
            FloatLayout floatLayout = new FloatLayout(activity, sidePattern);
            View view = LayoutInflater.from(activity).inflate(layoutId, floatLayout, false);
            floatLayout.addView(view);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    gravity);
            floatLayout.setTranslationX(offsetX);
            floatLayout.setTranslationY(offsetY);
            content.addView(floatLayout, params);
            FLOATS.put(tag, floatLayout);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
        }
    }

    /** Holds the float's view; takes the touch over from it once the finger drags. */
    private static final class FloatLayout extends FrameLayout {

        private final int touchSlop;
        private final SidePattern sidePattern;
        private float downX;
        private float downY;
        private float startTx;
        private float startTy;
        private boolean dragging;

        FloatLayout(Context context, SidePattern sidePattern) {
            super(context);
            this.sidePattern = sidePattern;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startTx = getTranslationX();
                    startTy = getTranslationY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(event.getRawX() - downX) > touchSlop
                            || Math.abs(event.getRawY() - downY) > touchSlop) {
                        dragging = true;
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    setTranslationX(startTx + event.getRawX() - downX);
                    setTranslationY(startTy + event.getRawY() - downY);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    settle();
                    return true;
                default:
                    return true;
            }
        }

        /** Keeps the float, once laid out at its gravity, inside the parent. */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            View parent = (View) getParent();
            setTranslationX(Math.max(-left, Math.min(getTranslationX(), parent.getWidth() - right)));
            setTranslationY(Math.max(-top, Math.min(getTranslationY(), parent.getHeight() - bottom)));
        }

        /** Moves to the nearer side edge of the parent. */
        private void settle() {
            if (sidePattern != SidePattern.RESULT_HORIZONTAL || !(getParent() instanceof View)) {
                return;
            }
            int parentWidth = ((View) getParent()).getWidth();
            float left = getLeft() + getTranslationX();
            boolean toLeft = left + getWidth() / 2f < parentWidth / 2f;
            setTranslationX(toLeft ? -getLeft() : parentWidth - getWidth() - getLeft());
        }
    }
}
